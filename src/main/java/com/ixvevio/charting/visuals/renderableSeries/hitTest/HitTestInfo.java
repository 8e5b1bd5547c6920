package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Hit test result for a cartesian series. The nearest-point provider sets the point and its
 * indices; the hit provider then decides isHit and isWithinDataBounds. It is empty when no point
 * was found.
 */
public class HitTestInfo implements IHitTestInfo {

    public final PointF hitTestPoint = new PointF();
    public float hitTestRadius;

    /**
     * The index of the point in the data series.
     */
    public int dataSeriesIndex;

    /**
     * The index of the point in the render pass data.
     */
    public int pointSeriesIndex;

    public boolean isHit;
    public boolean isWithinDataBounds;

    public IRenderableSeries hitRenderableSeries;

    private boolean empty;

    public HitTestInfo() {
        clear();
    }

    @Override
    public void clear() {
        empty = true;

        hitTestPoint.set(Float.NaN, Float.NaN);
        hitTestRadius = Float.NaN;

        dataSeriesIndex = -1;
        pointSeriesIndex = -1;

        isHit = false;
        isWithinDataBounds = false;

        hitRenderableSeries = null;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Stores the hit point and the point found for it. isHit and isWithinDataBounds are left for
     * the hit provider. Data series index -1 marks the result empty.
     */
    public void set(float x, float y, float hitTestRadius, int dataSeriesIndex, int pointSeriesIndex) {
        hitTestPoint.set(x, y);
        this.hitTestRadius = hitTestRadius;

        this.dataSeriesIndex = dataSeriesIndex;
        this.pointSeriesIndex = pointSeriesIndex;

        empty = dataSeriesIndex == -1;
    }
}
