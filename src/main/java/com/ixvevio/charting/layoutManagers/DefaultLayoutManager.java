/*
 * Splits a cartesian surface's area between its axes and its series area. There are eight
 * strategies, one for each side in outer and inner (centre) placement, and each collects the axes
 * of its side. On each onLayoutChart call the axes are reassigned from the surface's collections.
 * Every strategy then adds its needed room to a shared ChartLayoutState, and the outer room is
 * taken from the chart's edges. Outer and inner axes are placed in their bands, and the rectangle
 * left over goes to the series, modifier and annotation surfaces. attachTo must run first, because
 * without a surface the pass returns Size.Empty and places nothing.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;

/**
 * Lays out a cartesian surface: each axis goes to the strategy of its side, outside the series area
 * or, for a centre axis, inside it. The outer axes' room is taken from the chart's edges and the
 * series area gets the rest.
 */
public class DefaultLayoutManager implements ILayoutManager {
    /**
     * Set once by the constructor; an axis is held by at most one of the eight strategies after
     * each pass.
     */
    public final AxisLayoutStrategyBase leftOuterAxesLayoutStrategy;
    public final AxisLayoutStrategyBase rightOuterAxesLayoutStrategy;
    public final AxisLayoutStrategyBase topOuterAxesLayoutStrategy;
    public final AxisLayoutStrategyBase bottomOuterAxesLayoutStrategy;
    public final AxisLayoutStrategyBase leftInnerAxesLayoutStrategy;
    public final AxisLayoutStrategyBase rightInnerAxesLayoutStrategy;
    public final AxisLayoutStrategyBase topInnerAxesLayoutStrategy;
    public final AxisLayoutStrategyBase bottomInnerLayoutStrategy;

    /**
     * One instance reused on every pass and cleared at its start, so room asked for in an earlier
     * pass does not carry over.
     */
    private final ChartLayoutState layoutState = new ChartLayoutState();

    protected IIxveVioSurface parentSurface;
    private boolean attached;

    public DefaultLayoutManager() {
        this(new LeftAlignmentOuterAxisLayoutStrategy(), new RightAlignmentOuterAxisLayoutStrategy(),
                new TopAlignmentOuterAxisLayoutStrategy(), new BottomAlignmentOuterAxisLayoutStrategy(),
                new LeftAlignmentInnerAxisLayoutStrategy(), new RightAlignmentInnerAxisLayoutStrategy(),
                new TopAlignmentInnerAxisLayoutStrategy(), new BottomAlignmentInnerAxisLayoutStrategy());
    }

    public DefaultLayoutManager(AxisLayoutStrategyBase leftOuter, AxisLayoutStrategyBase rightOuter, AxisLayoutStrategyBase topOuter, AxisLayoutStrategyBase bottomOuter,
                                AxisLayoutStrategyBase leftInner, AxisLayoutStrategyBase rightInner, AxisLayoutStrategyBase topInner, AxisLayoutStrategyBase bottomInner) {
        this.leftOuterAxesLayoutStrategy = leftOuter;
        this.rightOuterAxesLayoutStrategy = rightOuter;
        this.topOuterAxesLayoutStrategy = topOuter;
        this.bottomOuterAxesLayoutStrategy = bottomOuter;
        this.leftInnerAxesLayoutStrategy = leftInner;
        this.rightInnerAxesLayoutStrategy = rightInner;
        this.topInnerAxesLayoutStrategy = topInner;
        this.bottomInnerLayoutStrategy = bottomInner;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // May leave the surface null, in which case later layout passes do nothing.
        parentSurface = services.getService(IIxveVioSurface.class);
        attached = true;
    }

    @Override
    public void detach() {
        parentSurface = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenterAxis, AxisAlignment newAlignment, boolean newIsCenterAxis) {
        // Moves the axis between strategies straight away. The next layout pass rebuilds the
        // assignment in any case.
        getStrategy(axis, oldAlignment, oldIsCenterAxis).removeAxis(axis);
        getStrategy(axis, newAlignment, newIsCenterAxis).addAxis(axis);
    }

    /**
     * Example: in a 400 x 300 chart with a 50 px right axis and a 30 px bottom axis the series area
     * is 0,0 .. 350,270 and 350 x 270 is returned.
     */
    @Override
    public Size onLayoutChart(int width, int height) {
        final IIxveVioSurface surface = parentSurface;
        // Covers both the time before attachTo and the time after detach.
        if (surface == null) {
            return Size.Empty;
        }
        assignAxes(surface.getXAxes(), surface.getYAxes());

        final ChartLayoutState state = layoutState;
        state.clear();

        // Horizontal axes are measured first: they may ask for room at the left and right ends,
        // which the vertical strategies then see.
        topOuterAxesLayoutStrategy.measureAxes(width, height, state);
        bottomOuterAxesLayoutStrategy.measureAxes(width, height, state);
        topInnerAxesLayoutStrategy.measureAxes(width, height, state);
        bottomInnerLayoutStrategy.measureAxes(width, height, state);
        leftOuterAxesLayoutStrategy.measureAxes(width, height, state);
        rightOuterAxesLayoutStrategy.measureAxes(width, height, state);
        leftInnerAxesLayoutStrategy.measureAxes(width, height, state);
        rightInnerAxesLayoutStrategy.measureAxes(width, height, state);

        final int left = state.leftOuterAreaSize;
        final int top = state.topOuterAreaSize;
        // Math.max keeps the series area from turning negative when outer axes ask for more than
        // the chart has. For width 100 with 60 asked on each side, right is max(60, 40) = 60,
        // leaving a width of 0.
        final int right = Math.max(left, width - state.rightOuterAreaSize);
        final int bottom = Math.max(top, height - state.bottomOuterAreaSize);

        // The left and right bands span only top..bottom, and the top and bottom bands span only
        // left..right, so the four corners stay empty.
        leftOuterAxesLayoutStrategy.layoutAxes(0, top, left, bottom);
        rightOuterAxesLayoutStrategy.layoutAxes(right, top, width, bottom);
        topOuterAxesLayoutStrategy.layoutAxes(left, 0, right, top);
        bottomOuterAxesLayoutStrategy.layoutAxes(left, bottom, right, height);

        // Inner bands lie inside the series rectangle, overlapping the series rather than
        // shrinking it.
        leftInnerAxesLayoutStrategy.layoutAxes(left, top, left + state.leftInnerAreaSize, bottom);
        rightInnerAxesLayoutStrategy.layoutAxes(right - state.rightInnerAreaSize, top, right, bottom);
        topInnerAxesLayoutStrategy.layoutAxes(left, top, right, top + state.topInnerAreaSize);
        bottomInnerLayoutStrategy.layoutAxes(left, bottom - state.bottomInnerAreaSize, right, bottom);

        // The series, modifier and annotation surfaces get the same rectangle, so touch and
        // annotation positions line up with the series.
        final ILayoutable seriesArea = surface.getRenderableSeriesArea();
        if (seriesArea != null) {
            seriesArea.layoutArea(left, top, right, bottom);
        }
        final ILayoutable modifierSurface = surface.getModifierSurface();
        if (modifierSurface != null) {
            modifierSurface.layoutArea(left, top, right, bottom);
        }
        final ILayoutable annotationSurface = surface.getAnnotationSurface();
        if (annotationSurface != null) {
            annotationSurface.layoutArea(left, top, right, bottom);
        }

        return new Size(right - left, bottom - top);
    }

    /**
     * Puts each axis into the strategy of its side, so that axes added or moved since the last
     * pass are placed, and ones removed are dropped.
     */
    private void assignAxes(AxisCollection xAxes, AxisCollection yAxes) {
        // Clearing first and re-adding means an axis whose alignment changed without
        // onAxisPlacementChanged still ends up in exactly one strategy.
        leftOuterAxesLayoutStrategy.clearAxes();
        rightOuterAxesLayoutStrategy.clearAxes();
        topOuterAxesLayoutStrategy.clearAxes();
        bottomOuterAxesLayoutStrategy.clearAxes();
        leftInnerAxesLayoutStrategy.clearAxes();
        rightInnerAxesLayoutStrategy.clearAxes();
        topInnerAxesLayoutStrategy.clearAxes();
        bottomInnerLayoutStrategy.clearAxes();

        for (int i = 0, size = xAxes.size(); i < size; i++) {
            final IAxis axis = xAxes.get(i);
            getStrategy(axis, axis.getAxisAlignment(), axis.isCenterAxis()).addAxis(axis);
        }
        for (int i = 0, size = yAxes.size(); i < size; i++) {
            final IAxis axis = yAxes.get(i);
            getStrategy(axis, axis.getAxisAlignment(), axis.isCenterAxis()).addAxis(axis);
        }
    }

    /**
     * Auto puts an X axis at the bottom and a Y axis on the right.
     */
    private AxisLayoutStrategyBase getStrategy(IAxis axis, AxisAlignment alignment, boolean isCenterAxis) {
        // A null alignment is treated like Auto.
        if (alignment == null || alignment == AxisAlignment.Auto) {
            alignment = axis.isXAxis() ? AxisAlignment.Bottom : AxisAlignment.Right;
        }
        switch (alignment) {
            case Left:
                return isCenterAxis ? leftInnerAxesLayoutStrategy : leftOuterAxesLayoutStrategy;
            case Top:
                return isCenterAxis ? topInnerAxesLayoutStrategy : topOuterAxesLayoutStrategy;
            case Right:
                return isCenterAxis ? rightInnerAxesLayoutStrategy : rightOuterAxesLayoutStrategy;
            // Covers Bottom and any alignment value not listed above.
            default:
                return isCenterAxis ? bottomInnerLayoutStrategy : bottomOuterAxesLayoutStrategy;
        }
    }
}
