/*
 * Holds the tooltip data for one series at a hit point: screen coordinate, series color and name,
 * the data index found, and the hit and data-bounds flags. update(HitTestInfo, boolean) refreshes
 * the color and name from the series, then copies the index and flags from the hit test.
 * Subclasses add the values at that index, and clear() returns every field to its unset state.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

public class SeriesInfo implements IHitTestInfoUpdatable {

    public final PointF xyCoordinate = new PointF();

    public int seriesColor;
    public String seriesName;
    
    /**
     * -1 means no data point; it is also the value clear() restores.
     */
    public int dataSeriesIndex = -1;
    public boolean isHit = false;
    public boolean isWithinDataBounds;

    public final IRenderableSeries renderableSeries;

    public SeriesInfo(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public void update() {
        this.seriesColor = renderableSeries.getSeriesColor();

        final IDataSeries dataSeries = renderableSeries.getDataSeries();

        // A series without a data series gets a null name rather than keeping the last one.
        if (dataSeries != null) {
            this.seriesName = dataSeries.getSeriesName();
            dataSeries.getDataSeriesType();
        } else {
            this.seriesName = null;
        }
    }

    @Override
    public void clear() {
        xyCoordinate.set(Float.NaN, Float.NaN);

        this.seriesColor = 0;
        this.seriesName = null;
        
        this.dataSeriesIndex = -1;
        this.isHit = false;
        this.isWithinDataBounds = false;
    }

    @Override
    public void update(HitTestInfo hittest, boolean isInHitTest) {
        this.update();
        
        this.dataSeriesIndex = hittest.dataSeriesIndex;
        this.isHit = hittest.isHit;
        this.isWithinDataBounds = hittest.isWithinDataBounds;
    }

    /**
     * Text comes from the series' own X axis, so it follows that axis's cursor format; the Y
     * variant below does the same with the Y axis.
     */
    protected final CharSequence formatXCursorValue(Comparable xValue) {
        return renderableSeries.getXAxis().formatCursorText(xValue);
    }

    protected final CharSequence formatYCursorValue(Comparable yValue) {
        return renderableSeries.getYAxis().formatCursorText(yValue);
    }

    public final boolean isVisible() {
        return renderableSeries.getIsVisible();
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }
}
