/*
 * Shows one combined tooltip for the pie series under the touch point. The series tooltips are
 * projected from the observable series through the base class func, and the projection is rebuilt
 * whenever that collection is replaced. attachTo inflates the tooltip container, registers it as a
 * service and adds a full-size tooltip layout to the modifier surface. Each update hit-tests the
 * valid series, puts the hit tooltips in the container and anchors it at the point. End, clear and
 * detach empty the tooltips and take the container off the layout.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

public class PieChartTooltipBehavior extends PieChartTooltipBehaviorBase {

    private final int layoutResId;

    private final PieHitTestInfo hitTestInfo = new PieHitTestInfo();

    ITooltipContainer tooltipContainer;

    private CanvasLayout.LayoutParams tooltipParams = new CanvasLayout.LayoutParams(-2, -2);

    private CanvasLayout.LayoutParams fillParams = new CanvasLayout.LayoutParams(-1, -1);

    /**
     * Built with this behavior as its projection function, so each element is the
     * IPieSeriesTooltip that func returns for a series.
     */
    private final ProjectionCollection tooltips = new ProjectionCollection(this);

    private PieChartTooltipBehavior$PieChartTooltipLayout tooltipLayout;

    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    public PieChartTooltipBehavior(final Class modifierType, @LayoutRes final int layoutId) {
        super(modifierType);
        this.layoutResId = layoutId;
        // The observer is registered once, before any source collection is set.
        tooltips.addObserver(new PieTooltipCollectionObserver(this, 1));
    }

    @Override
    public final void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);

        final Context context = parentSurface.getContext();
        final IViewContainer safeContainer = parentSurface.getModifierSurface();
        tooltipLayout = createTooltipLayout(context);
        tooltipContainer = createTooltip(context);
        // Registering the container in the shared services lets other users of the container look
        // it up as ITooltipContainer.
        services.registerService(ITooltipContainer.class, tooltipContainer);
        safeContainer.safeAdd(tooltipLayout, fillParams);
        tooltipContainer.setLayoutParams(tooltipParams);
    }

    @Override
    public final void clear() {
        super.clear();
        // Every series tooltip is emptied and the container is then hidden. This also runs from
        // setIsEnabled and the parent detach, so it needs tooltipLayout and tooltipContainer to
        // exist.
        for (Object tooltip : tooltips) {
            ((IPieSeriesTooltip) tooltip).clear();
        }

        hideTooltip();
    }

    protected ITooltipContainer createTooltip(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root view of the inflated layout must implement ITooltipContainer. With a null
        // parent, its layout params are set later in attachTo.
        return (ITooltipContainer) Guard.instanceOf(inflater.inflate(layoutResId, null), ITooltipContainer.class);
    }

    protected PieChartTooltipBehavior$PieChartTooltipLayout createTooltipLayout(final Context context) {
        return new PieChartTooltipBehavior$PieChartTooltipLayout(context);
    }

    @Override
    public final void detach() {
        // modifier is read before the parent detach sets it to null. The two views are set to null
        // only afterwards because the parent detach calls clear, which hides the tooltip through
        // them.
        hideTooltip();
        services.deregisterService(ITooltipContainer.class);
        modifier.getModifierSurface().safeRemove(tooltipLayout);
        super.detach();
        tooltipLayout = null;
        tooltipContainer = null;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    @Override
    public final void onBeginUpdate(@NonNull final PointF point, boolean isTouchEvent) {
        super.onBeginUpdate(point, isTouchEvent);
        // Begin records the point and at once shows the tooltip for it, so a touch-down displays
        // without waiting for a move.
        onUpdate(point, isTouchEvent);
    }

    @Override
    public final void onEndUpdate(@NonNull final PointF point, boolean isTouchEvent) {
        super.onEndUpdate(point, isTouchEvent);
        for (Object tooltip : tooltips) {
            ((IPieSeriesTooltip) tooltip).clear();
        }
        hideTooltip();
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged() {
        tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public final void onUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onUpdate(point, accurateUpdate);

        // Positioning is skipped when the behavior is detached or disabled, though the parent
        // still records the point.
        if (isAttached() && getIsEnabled()) {
            updateTooltip(point.x, point.y);

            // Defaults are vAlign 8 and hAlign 2. Ordinal 1 sets hAlign to 0, ordinal 2 sets
            // vAlign to 0, and ordinal 3 sets both to 0. Ordinal 0 and any later value keep the
            // defaults.
            int vAlign = 8;
            int hAlign = 2;
            // alignment is chosen by the declaration order of TooltipPosition
            switch (tooltipPosition.ordinal()) {
                case 1:
                    hAlign = 0;
                    break;

                case 2:
                    vAlign = 0;
                    break;

                case 3:
                    vAlign = 0;
                    hAlign = 0;
                    break;

                default:
                    break;
            }

            // The anchor is the point truncated to whole pixels; the new anchor takes effect on
            // the requested layout.
            tooltipParams.setLeftWithAlignment((int) point.x, hAlign);
            tooltipParams.setTopWithAlignment((int) point.y, vAlign);
            tooltipContainer.requestLayout();
            tooltipContainer.invalidate();
        }
    }

    public void setTooltipPosition(final TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
    }

    protected void updateTooltip(final float xCoord, final float yCoord) {
        updateTooltip(new PieSeriesHitTestAction(this, 2, xCoord, yCoord));
    }

    private void hideTooltip() {
        // Only the container leaves the layout; callers that need the series tooltips emptied
        // clear them separately.
        tooltipLayout.safeRemove(tooltipContainer.getView());
        tooltipLayout.postInvalidate();
    }

    protected final void updateTooltip(final Action2 updateTooltipSurfaceOperation) {
        final ProjectionCollection tooltipCollection = this.tooltips;

        // With no projected tooltips there is nothing to show.
        if (tooltipCollection.isEmpty()) {
            hideTooltip();
        } else {
            // The container is emptied and then refilled only with tooltips whose series is valid
            // and hit, so a series no longer under the point drops out.
            tooltipContainer.clear();
            final int size = tooltipCollection.size();
            boolean needsDraw = false;

            for (int i = 0; i < size; i++) {
                final IPieSeriesTooltip seriesTooltip = (IPieSeriesTooltip) tooltipCollection.get(i);
                final IPieRenderableSeries pieSeries = seriesTooltip.getRenderableSeries();

                if (isSeriesValid(pieSeries)) {
                    // The action fills the reused hitTestInfo for this series, and the result is
                    // read before the next series overwrites it.
                    updateTooltipSurfaceOperation.execute(pieSeries, hitTestInfo);
                    if (isHitPointValid(hitTestInfo)) {
                        seriesTooltip.update(hitTestInfo);
                        seriesTooltip.placeInto(tooltipContainer);
                        seriesTooltip.requestLayout();
                        seriesTooltip.invalidate();
                        needsDraw = true;
                        continue;
                    }
                }
                // Series that are invalid or were missed are taken out of the container and reset.
                seriesTooltip.removeFrom(tooltipContainer);
                seriesTooltip.clear();
            }

            // The container goes on the layout when at least one series was hit; otherwise it is
            // hidden.
            if (needsDraw) {
                tooltipLayout.safeAdd(tooltipContainer.getView());
            } else {
                hideTooltip();
            }
        }
    }
}
