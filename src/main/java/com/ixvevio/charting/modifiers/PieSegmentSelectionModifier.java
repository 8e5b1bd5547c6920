/*
 * Toggles the selection of pie segments under the user's touch and applies a shared style to
 * segments once they are selected. A touch down or move hit-tests every series at the touch point
 * through updateSeriesInfos, which fills one PieSeriesInfo per series in seriesInfos. The first
 * series reporting a hit decides which segment is selected, and deselectAll clears the previous
 * selection first so at most one segment is newly selected per gesture. seriesInfos is bound to
 * the parent surface's series in attachTo and onPieRenderableSeriesDrasticallyChanged, and unbound
 * in detach, so it must be attached before touches are handled.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.List;

public class PieSegmentSelectionModifier extends PieChartMasterSlaveTouchModifierBase
{
    /**
     * Projection handed to seriesInfos, which wraps a renderable series in a new PieSeriesInfo.
     */
    private final static Func1<IPieRenderableSeries, PieSeriesInfo> seriesProjection = new Func1<IPieRenderableSeries, PieSeriesInfo>()
    {
        @Override
        public PieSeriesInfo func(IPieRenderableSeries input)
        {
            return new PieSeriesInfo(input);
        }
    };

    private final ProjectionCollection<IPieRenderableSeries, PieSeriesInfo> seriesInfos;
    /**
     * A single hit-test result reused for every series: each series' hitTest overwrites it before
     * it is copied into that series' PieSeriesInfo.
     */
    private final PieHitTestInfo hitTestInfo;

    private IStyle selectedSegmentStyle;

    public PieSegmentSelectionModifier()
    {
        this.hitTestInfo = new PieHitTestInfo();
        this.seriesInfos = new ProjectionCollection<IPieRenderableSeries, PieSeriesInfo>(seriesProjection);
    }

    public final IStyle getSelectedSegmentStyle()
    {
        return selectedSegmentStyle;
    }

    /**
     * Sets the style to apply to any selected segment. If an {@link IPieSegment} has a
     * {@link IPieSegment#getSelectedSegmentStyle() SelectedSegmentStyle set} then this takes precedence over the style
     * set here.
     *
     * The styleable object type must be assignable from the segment's type, otherwise no style is applied.
     * Default is null.
     *
     * @param selectedSegmentStyle the {@link IStyle} to use.
     */
    public final void setSelectedSegmentStyle(IStyle selectedSegmentStyle)
    {
        // Identity check skips a pass over all selected segments when the same style is set again.
        if (this.selectedSegmentStyle == selectedSegmentStyle)
        {
            return;
        }

        this.selectedSegmentStyle = selectedSegmentStyle;

        // Only segments selected right now are styled here; segments selected later are styled
        // from onSelectedSegmentsCollectionChanged. Setting null leaves styles already applied in
        // place, because trySetStyle does nothing when the style is null.
        applySelectedSegmentStyle();
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        super.attachTo(services);

        // Runs after super.attachTo so that getParentSurface can supply the series list that
        // seriesInfos projects.
        this.seriesInfos.setSourceCollection(getParentSurface().getRenderableSeries());
    }

    @Override
    public final void detach()
    {
        // Unbinds seriesInfos before the base class detaches from the surface.
        seriesInfos.setSourceCollection(null);

        super.detach();
    }

    @Override
    protected void clearAll() {
        // N/A
    }

    @Override
    public final void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface)
    {
        super.onPieRenderableSeriesDrasticallyChanged(surface);

        // The surface's series collection may have been replaced, so seriesInfos is rebound to the
        // current one.
        this.seriesInfos.setSourceCollection(surface.getRenderableSeries());
    }

    protected boolean isSeriesValid(IPieRenderableSeries rs)
    {
        // Series without segments cannot be hit-tested, so they are skipped and keep a cleared
        // info.
        return rs != null && rs.hasSegments();
    }

    protected boolean isHitPointValid(PieHitTestInfo hitTestInfo)
    {
        // A result counts only if it holds data and reports an actual hit.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    /**
     * Hit-tests each series at the touch point (x, y) by passing hitTest as the action to the
     * general overload.
     */
    protected void updateSeriesInfos(List<PieSeriesInfo> seriesInfos, final float x, final float y)
    {
        updateSeriesInfos(seriesInfos, new Action2<IPieRenderableSeries, PieHitTestInfo>()
        {
            @Override
            public void execute(IPieRenderableSeries series, PieHitTestInfo hitTestInfo)
            {
                series.hitTest(hitTestInfo, x, y);
            }
        });
    }

    protected final void updateSeriesInfos(List<PieSeriesInfo> seriesInfos, Action2<IPieRenderableSeries, PieHitTestInfo> action)
    {
        if (!seriesInfos.isEmpty())
        {
            int size = seriesInfos.size();

            PieHitTestInfo hitTestInfo = this.hitTestInfo;
            for (int i = 0; i < size; i++)
            {
                PieSeriesInfo seriesInfo = seriesInfos.get(i);

                // Clearing first means a null or segment-less series ends with an empty info
                // rather than the result of an earlier touch.
                seriesInfo.clear();

                IPieRenderableSeries series = seriesInfo.getRenderableSeries();

                boolean isSeriesValid = isSeriesValid(series);
                if (isSeriesValid)
                {
                    action.execute(series, hitTestInfo);

                    boolean isValidHitPoint = isHitPointValid(hitTestInfo);

                    if (isValidHitPoint)
                    {
                        seriesInfo.update(hitTestInfo);
                    }
                    else
                    {
                        // A miss clears the info again, so isHit stays false for this series in
                        // the touch handlers.
                        seriesInfo.clear();
                    }
                }
            }
        }
    }

    /**
     * Acts as a toggle: the first hit series in seriesInfos order wins; an unselected segment
     * becomes the only selection, while tapping an already selected segment deselects just that
     * segment. Tapping empty space clears the whole selection.
     */
    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        updateSeriesInfos(seriesInfos, point.x, point.y);

        boolean foundSelectedSegment = false;

        for (PieSeriesInfo seriesInfo : seriesInfos)
        {
            if (seriesInfo.isHit)
            {
                PieSegmentCollection segments = seriesInfo.renderableSeries.getSegmentsCollection();
                IPieSegment segment = segments.get(seriesInfo.segmentIndex);

                boolean isSelected = segment.getIsSelected();

                // Deselection of others happens only when selecting, so tapping a selected segment
                // to unselect it leaves any other selection alone.
                if (!isSelected)
                {
                    deselectAll();
                }

                segment.setIsSelected(!isSelected);
                foundSelectedSegment = true;
                // Only the first hit series is handled, even if several series report a hit at the
                // point.
                break;
            }
        }

        // The check on selected series avoids a full pass when nothing is selected.
        if (!foundSelectedSegment && !ListUtil.isNullOrEmpty(getParentSurface().getSelectedRenderableSeries()))
        {
            deselectAll();
        }
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point) { /* N/A */ }

    /**
     * Unlike touch down, dragging never unselects: the segment under the finger becomes the only
     * selection, and one that is already selected is left as it is.
     */
    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        updateSeriesInfos(seriesInfos, point.x, point.y);

        boolean foundSelectedSegment = false;

        for (PieSeriesInfo seriesInfo : seriesInfos)
        {
            if (seriesInfo.isHit)
            {
                PieSegmentCollection segments = seriesInfo.renderableSeries.getSegmentsCollection();
                IPieSegment segment = segments.get(seriesInfo.segmentIndex);

                if (!segment.getIsSelected())
                {
                    deselectAll();
                    segment.setIsSelected(true);
                }

                foundSelectedSegment = true;
                break;
            }
        }

        if (!foundSelectedSegment && !ListUtil.isNullOrEmpty(getParentSurface().getSelectedRenderableSeries()))
        {
            deselectAll();
        }
    }

    /**
     * Clears the selected flag of every selected series and of every segment in those series, not
     * only the segments marked selected.
     */
    protected void deselectAll()
    {
        PieRenderableSeriesCollection selectedSeries = getParentSurface().getSelectedRenderableSeries();

        // Early return when no series is selected avoids the loop setup.
        if (selectedSeries.isEmpty()) return;

        int selectedSeriesCount = selectedSeries.size();
        for (int i = 0; i < selectedSeriesCount; i++)
        {
            IPieRenderableSeries pieSeries = selectedSeries.get(i);
            pieSeries.setIsSelected(false);

            PieSegmentCollection pieSegments = pieSeries.getSegmentsCollection();

            if (!pieSegments.isEmpty())
            {
                int count = pieSegments.size();
                for (int j = 0; j < count; j++)
                {
                    IPieSegment pieSegment = pieSegments.get(j);
                    pieSegment.setIsSelected(false);
                }
            }
        }
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF point) { /* N/A */ }
    @Override
    protected void handleSlaveTouchUpEvent(PointF point) { /* N/A */ }
    @Override
    protected void handleSlaveTouchMoveEvent(PointF point) { /* N/A */ }

    private void applySelectedSegmentStyle()
    {
        // Returns without work when the modifier is not attached to a surface.
        ISciPieChartSurface surface = getParentSurface();

        if (surface != null)
        {
            for (IPieRenderableSeries series : surface.getSelectedRenderableSeries())
            {
                for (IPieSegment segment : series.getSelectedSegmentsCollection())
                {
                    trySetStyle(segment);
                }
            }
        }
    }

    /**
     * A segment's own selected style takes precedence, and the shared style is applied only if its
     * styleable type can hold the segment's class; for example, a style whose type is the
     * segment's superclass applies, one for an unrelated type does not.
     */
    protected void trySetStyle(IPieSegment segment)
    {
        if (selectedSegmentStyle != null)
        {
            boolean isAssignable = selectedSegmentStyle.getStyleableObjectType().isAssignableFrom(segment.getClass());

            if (segment.getSelectedSegmentStyle() == null && isAssignable)
            {
                segment.setSelectedSegmentStyle(selectedSegmentStyle);
            }
        }
    }

    @Override
    public final void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
        super.onSelectedSegmentsCollectionChanged(args);

        // Only additions matter; removals need no style. The pass re-runs over all selected
        // segments, which is harmless since trySetStyle skips segments that already have a style.
        if (!ListUtil.isNullOrEmpty(args.getNewItems()))
        {
            applySelectedSegmentStyle();
        }
    }
}
