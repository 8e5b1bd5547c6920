/*
 * Shows tooltips for chart series near a touch point, drawn on the chart's modifier surface.
 * attachTo inflates a tooltip container from the layout resource and registers it as a service. It
 * also adds a full-size TooltipLayout to the surface. The tooltips collection maps each observed
 * series to its tooltip through this behavior's func, and its observer moves tooltips into or out
 * of the container. On each touch update, every tooltip's series is hit-tested under read locks
 * and the container is positioned by the touch point and corner. The container is added to the
 * layout only when some tooltip hit.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.layout.CanvasLayout.LayoutParams;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

import java.util.List;

public class TooltipBehavior extends TooltipBehaviorBase {
    private final int layoutResId;
    private TooltipLayout layout;
    /**
     * Package-visible, and null before attachTo and after detach.
     */
    ITooltipContainer tooltipContainer;

    /**
     * One instance is reused for every series in an update pass; each action overwrites it before
     * it is checked.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    /**
     * Holds the position set in onUpdate and is given to the container in attachTo, so later
     * mutations move the container.
     */
    private LayoutParams tooltipLayoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private LayoutParams surfaceLayoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * Built with this behavior as its mapping function, so each source series yields the tooltip
     * returned by func.
     */
    private final ProjectionCollection<IRenderableSeries, ISeriesTooltip> tooltips =
            new ProjectionCollection<IRenderableSeries, ISeriesTooltip>(this);

    public TooltipBehavior(Class modifierType, @LayoutRes int layoutResId) {
        super(modifierType);
        this.layoutResId = layoutResId;
        // Assumes tooltipContainer already exists from attachTo, since both loops and the final
        // layout request use it.
        tooltips.addObserver(new ICollectionObserver() {
            @Override
            public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
                for (ISeriesTooltip tooltip : (List<ISeriesTooltip>) args.getOldItems()) {
                    tooltip.removeFrom(tooltipContainer);
                    tooltip.detach();
                }

                for (ISeriesTooltip tooltip : (List<ISeriesTooltip>) args.getNewItems()) {
                    tooltip.attachTo(services);
                    tooltip.placeInto(tooltipContainer);
                }

                tooltipContainer.requestLayout();
                tooltipContainer.invalidate();
            }
        });
    }

    protected void updateTooltip(final float x, final float y) {
        updateTooltip(new Action2<IRenderableSeries, HitTestInfo>() {

            @Override
            public void execute(IRenderableSeries arg1, HitTestInfo arg2) {
                arg1.hitTest(arg2, x, y);
            }
        });
    }

    /**
     * The action must fill hitTestInfo for the given series; tooltips whose series is invalid or
     * missed are removed and cleared.
     */
    protected final void updateTooltip(Action2<IRenderableSeries, HitTestInfo> action) {
        boolean hasValidHitTestInfo = false;

        if (!tooltips.isEmpty()) {
            // Emptying the container first means only tooltips that hit in this pass are placed
            // back.
            tooltipContainer.clear();
            for (int i = 0, size = tooltips.size(); i < size; i++) {
                ISeriesTooltip tooltip = tooltips.get(i);
                IRenderableSeries rs = tooltip.getRenderableSeries();

                if (isSeriesValid(rs)) {
                    final IReadWriteLock dataSeriesLock = rs.getDataSeriesLock();
                    final IReadWriteLock renderPassDataLock = rs.getRenderPassDataLock();

                    // The data series lock is taken before the render pass lock and released in
                    // reverse order in the finally block.
                    dataSeriesLock.readLock();
                    renderPassDataLock.readLock();
                    try {
                        action.execute(rs, hitTestInfo);
                        if (isHitPointValid(hitTestInfo)) {
                            hasValidHitTestInfo = true;
                            tooltip.update(hitTestInfo, getUseInterpolation());
                            tooltip.placeInto(tooltipContainer);
                            tooltip.requestLayout();
                            tooltip.invalidate();
                            // Skips the removal below for a hit tooltip; the finally block still
                            // releases both locks.
                            continue;
                        }
                    } finally {
                        renderPassDataLock.readUnlock();
                        dataSeriesLock.readUnlock();
                    }
                }

                tooltip.removeFrom(tooltipContainer);
                tooltip.clear();
            }

            // The container view is added only if at least one series hit; otherwise it is taken
            // off the layout.
            if (hasValidHitTestInfo) {
                layout.safeAdd(tooltipContainer.getView());
            } else {
                hideTooltip();
            }
        } else {
            hideTooltip();
        }
    }

    private void hideTooltip() {
        layout.safeRemove(tooltipContainer.getView());
        layout.postInvalidate();
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // The container exists only while attached, so the theme is forwarded to it only then.
        if (isAttached()) {
            tooltipContainer.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final Context context = parentSurface.getContext();
        final IViewContainer modifierSurface = parentSurface.getModifierSurface();

        layout = createTooltipLayout(context);
        tooltipContainer = createTooltip(context);

        // Lets other services look up this container by the ITooltipContainer type.
        services.registerService(ITooltipContainer.class, tooltipContainer);

        // The layout fills the modifier surface so the tooltip can be placed anywhere over the
        // chart.
        modifierSurface.safeAdd(layout, surfaceLayoutParams);
        tooltipContainer.setLayoutParams(tooltipLayoutParams);
    }

    @Override
    public final void clear() {
        super.clear();
        for (ISeriesTooltip tooltip : tooltips) {
            tooltip.clear();
        }
        hideTooltip();
    }

    /**
     * Inflates with no parent; the root view of the layout resource must implement
     * ITooltipContainer.
     */
    protected ITooltipContainer createTooltip(final Context context) {
        return (ITooltipContainer) Guard.instanceOf(
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        layoutResId, null),
                ITooltipContainer.class);
    }

    protected TooltipLayout createTooltipLayout(final Context context) {
        return new TooltipLayout(context);
    }

    @Override
    public final void detach() {
        // Hides the tooltip and deregisters the service before the fields are nulled at the end,
        // since both steps use them.
        hideTooltip();

        services.deregisterService(ITooltipContainer.class);

        modifier.getModifierSurface().safeRemove(layout);

        super.detach();

        layout = null;
        tooltipContainer = null;
    }

    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isFinger) {
        super.onBeginUpdate(point, isFinger);
        // A gesture start runs a full update, so tooltips show on the first touch rather than on
        // the first move.
        onUpdate(point, isFinger);
    }

    @Override
    public void onEndUpdate(PointF point, boolean isFinger) {
        super.onEndUpdate(point, isFinger);
        // Ending the gesture clears every tooltip and takes the container off the layout.
        for (ISeriesTooltip tooltip : tooltips) {
            tooltip.clear();
        }
        hideTooltip();
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged() {
        // Rebinds the projection to the new series collection, which fires the observer to swap
        // tooltips.
        tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public void onUpdate(PointF point, boolean isFinger) {
        super.onUpdate(point, isFinger);
        // Does nothing while detached or disabled, when layout and tooltipContainer may be null.
        if (isAttached() && getIsEnabled()) {
            updateTooltip(point.x, point.y);

            // alignment flags of the tooltip relative to the touch point, chosen by position ordinal
            int verticalAlign = 8;
            int horizontalAlign = 2;
            // Ordinal 1 clears the horizontal flag, 2 clears the vertical flag and 3 clears both;
            // any other ordinal keeps 8 and 2.
            switch (tooltipPosition.ordinal()) {
                case 1:
                    horizontalAlign = 0;
                    break;
                case 2:
                    verticalAlign = 0;
                    break;
                case 3:
                    verticalAlign = 0;
                    horizontalAlign = 0;
                    break;
                default:
                    break;
            }

            // The touch point is truncated to whole pixels before alignment is applied.
            tooltipLayoutParams.setLeftWithAlignment((int) point.x, horizontalAlign);
            tooltipLayoutParams.setTopWithAlignment((int) point.y, verticalAlign);

            tooltipContainer.requestLayout();
            tooltipContainer.invalidate();
        }
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
    }

    /**
     * Offsets each child 6 px right of its slot, flips it to the left of the point when it would
     * cross the right edge, and keeps it vertically inside the view.
     */
    public static class TooltipLayout extends CanvasViewContainer {
        public TooltipLayout(final Context context) {
            super(context);
        }

        @Override
        protected final void layoutChildAt(View child, int l, int t, int r, int b) {
            final int childWidth = child.getMeasuredWidth();
            final int margin = (int) 6.0f;

            // With width 500, l 480, r 560 and child width 80, left becomes 486 and right 566; 566
            // exceeds 500, so both shift by 92 to 394 and 474, ending 6 px left of the point.
            int left = l + margin;
            int right = r + margin;

            int width = getWidth();
            if (right > width) {
                // move the child to the other side of the point
                final float shift = childWidth + 12.0f;
                left = (int) (left - shift);
                right = (int) (right - shift);
            }

            int height = getHeight();
            // With height 300, t 280 and b 340, the shift of 40 moves the child to 240 and 300.
            if (b > height) {
                int shift = b - height;
                t -= shift;
                b -= shift;
            }

            // Runs after the bottom clamp, so a child taller than the view keeps its top at 0:
            // height 100, t 50, b 250 becomes -100 and 100, then 0 and 200.
            if (t < 0) {
                int shift = -t;
                t += shift;
                b += shift;
            }

            super.layoutChildAt(child, left, t, right, b);
        }
    }
}
