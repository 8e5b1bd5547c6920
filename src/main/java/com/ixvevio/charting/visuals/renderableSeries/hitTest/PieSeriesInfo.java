/*
 * Carries what a tooltip shows for one pie segment: the touch point, the segment index, and the
 * segment's fill color, title and value. update(PieHitTestInfo) copies the hit result in, then
 * update() reads the segment at that index from the series' segment collection. clear() blanks the
 * display fields.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

public class PieSeriesInfo implements IPieHitTestInfoUpdatable {
    
    public final PointF xyCoordinate = new PointF();

    public int segmentIndex;
    public int segmentColor;
    public String segmentTitle;
    public Double segmentValue;
    public boolean isHit = false;

    public final IPieRenderableSeries renderableSeries;

    public PieSeriesInfo(IPieRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public void update() {
        // The segment is looked up by segmentIndex, so that field must be set before this runs.
        final IPieSegment segment = renderableSeries.getSegmentsCollection().get(segmentIndex);

        // With no segment at the index, the color, title and value keep whatever they held before.
        if (segment != null) {
            this.segmentColor = segment.getFillStyle().getColor();
            this.segmentTitle = segment.getTitle();
            this.segmentValue = segment.getValue();
        }
    }

    @Override
    public void clear() {
        // NaN coordinates mark the point as unset; segmentIndex is left unchanged here.
        xyCoordinate.set(Float.NaN, Float.NaN);

        segmentColor = 0;
        segmentTitle = null;
        segmentValue = null;
        isHit = false;
    }

    @Override
    public void update(PieHitTestInfo hittest) {
        // The index, hit flag and point are copied from the hit test first, so the segment data
        // is then read for the segment that was hit.
        this.segmentIndex = hittest.segmentIndex;
        this.isHit = hittest.isHit;
        this.xyCoordinate.set(hittest.hitTestPoint);
        this.update();
    }

    public final boolean isVisible() {
        return renderableSeries.getIsVisible();
    }
    
    @Override
    public final IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }
}
