/*
 * Keeps one tooltip per X axis and per Y axis and shows, moves or hides them as the modifier
 * reports touch updates. The two tooltip lists are ProjectionCollections fed by the observable
 * axis collections. They use this class as the Func1 that maps each axis to its themed tooltip.
 * Begin and update calls refresh the tooltips, while end and clear remove them all. Subclasses
 * decide where each tooltip goes through the two abstract update methods.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class AxisTooltipsBehaviorBase
    extends ModifierBehavior implements Func1 {

    private final ProjectionCollection xAxisTooltips = new ProjectionCollection(this);
    private final ProjectionCollection yAxisTooltips = new ProjectionCollection(this);

    private ObservableCollection _observableXAxes;
    private ObservableCollection _observableYAxes;

    /**
     * Does nothing when detached or disabled. X tooltips are refreshed on every call, but Y
     * tooltips only when the left-or-right-button flag is set.
     */
    private void updateTooltips(final PointF point, final boolean isLeftOrRightButton) {
        if (isAttached() && getIsEnabled()) {
            for (final Object xAxisTooltip : xAxisTooltips) {
                updateXAxisTooltip((IAxisTooltip) xAxisTooltip, point);
            }
            if (isLeftOrRightButton) {
                for (final Object yAxisTooltip : yAxisTooltips) {
                    updateYAxisTooltip((IAxisTooltip) yAxisTooltip, point);
                }
            }
        }
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        for (final Object xAxisTooltip : xAxisTooltips) {
            applyThemeProvider(themeProvider, (IAxisTooltip) xAxisTooltip);
        }
        for (final Object yAxisTooltip : yAxisTooltips) {
            applyThemeProvider(themeProvider, (IAxisTooltip) yAxisTooltip);
        }
    }

    @Override
    public Object func(Object o1) {
        return func((IAxis) o1);
    }

    /**
     * Projection used when an axis enters a source collection. It asks the axis for the tooltip
     * matching this behaviour's modifier type and themes it from the parent surface's current
     * theme.
     */
    public IAxisTooltip func(final IAxis axis) {
        final IAxisTooltip tooltipSurface = axis.getAxisInfoProvider().getAxisTooltip(modifierType);

        final IThemeProvider provider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        applyThemeProvider(provider, tooltipSurface);

        return tooltipSurface;
    }

    private void removeAllTooltips() {
        for (final Object xAxisTooltip : xAxisTooltips) {
            tryRemoveTooltip((IAxisTooltip) xAxisTooltip);
        }
        for (final Object yAxisTooltip : yAxisTooltips) {
            tryRemoveTooltip((IAxisTooltip) yAxisTooltip);
        }
    }

    /**
     * Used for X and Y tooltips alike; subclasses can override it to change how a single tooltip
     * is themed.
     */
    protected void applyThemeProvider(final IThemeProvider themeProvider, final IAxisTooltip yAxisTooltip) {
        yAxisTooltip.applyThemeProvider(themeProvider);
    }

    protected AxisTooltipsBehaviorBase(final Class modifierType) {
        super(modifierType);
    }

    /**
     * Each tooltip goes into, and comes out of, the modifier surface of its own axis.
     */
    protected static void tryAddTooltip(final IAxisTooltip axisTooltip) {
        axisTooltip.placeInto(axisTooltip.getAxis().getAxisModifierSurface());
    }

    protected static void tryRemoveTooltip(final IAxisTooltip axisTooltip) {
        axisTooltip.removeFrom(axisTooltip.getAxis().getAxisModifierSurface());
    }

    protected abstract void updateXAxisTooltip(IAxisTooltip axisTooltip, PointF point);

    protected abstract void updateYAxisTooltip(IAxisTooltip axisTooltip, PointF point);

    /**
     * Removes the tooltips from their surfaces after the base clear; the projected lists
     * themselves stay populated.
     */
    @Override
    public final void clear() {
        super.clear();
        removeAllTooltips();
    }

    public final ObservableCollection getObservableXAxes() {
        return _observableXAxes;
    }

    public final ObservableCollection getObservableYAxes() {
        return _observableYAxes;
    }

    @Override
    public final void onBeginUpdate(final PointF point, final boolean isLeftOrRightButton) {
        super.onBeginUpdate(point, isLeftOrRightButton);
        updateTooltips(point, isLeftOrRightButton);
    }

    @Override
    public final void onEndUpdate(final PointF point, final boolean isLeftOrRightButton) {
        super.onEndUpdate(point, isLeftOrRightButton);
        removeAllTooltips();
    }

    @Override
    public final void onUpdate(final PointF point, final boolean isLeftOrRightButton) {
        super.onUpdate(point, isLeftOrRightButton);
        updateTooltips(point, isLeftOrRightButton);
    }

    /**
     * The identity check avoids rebuilding the projection when the same collection is set again.
     */
    public final void setObservableXAxes(ObservableCollection value) {
        if (_observableXAxes != value) {
            _observableXAxes = value;
            xAxisTooltips.setSourceCollection(_observableXAxes);
        }
    }

    public final void setObservableYAxes(ObservableCollection value) {
        if (_observableYAxes != value) {
            _observableYAxes = value;
            yAxisTooltips.setSourceCollection(_observableYAxes);
        }
    }
}
