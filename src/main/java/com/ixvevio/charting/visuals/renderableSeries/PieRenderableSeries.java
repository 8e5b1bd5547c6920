/*
 * Draws a pie series. internalDraw looks up the IPieDrawingManager in the series' services, opens
 * a drawing session on the canvas, draws the segments with start and sweep angles taken from the
 * render pass data, adds labels if enabled, and then closes the session. The segment collection,
 * centre, outer radius and selected offset all come from the base class.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitProvider;

/**
 * Pie series, drawn through the container's IPieDrawingManager.
 */
public class PieRenderableSeries extends PieDonutRenderableSeriesBase {

    /**
     * Uses a new pie render pass data and a new pie hit provider.
     */
    public PieRenderableSeries() {
        this(new PieRenderPassData(), new PieHitProvider());
    }

    protected PieRenderableSeries(@NonNull PieRenderPassData renderPassData, @NonNull IPieChartHitProvider hitProvider) {
        super(renderPassData, hitProvider);
    }

    @Override
    protected void internalDraw(@NonNull Canvas canvas, @NonNull final IPieDonutRenderPassData renderPassData) {
        // The cast relies on the render pass data being the PieRenderPassData handed to the
        // constructor.
        final PieRenderPassData pieRenderPassData = (PieRenderPassData) renderPassData;
        final IPieDrawingManager pieDrawingManager = getServices().getService(IPieDrawingManager.class);

        // Begin and end wrap every drawing call of this pass.
        pieDrawingManager.onBeginDrawing(canvas, pieRenderPassData);

        final PieSegmentCollection segments = getSegmentsCollection();

        pieDrawingManager.drawPieSegments(
                segments, pieRenderPassData.segmentsStartAngles, pieRenderPassData.segmentsAngles, getSelectedSegmentOffset());

        // Labels are drawn after the segments, so they lie on top. Both calls get the same
        // selected segment offset.
        if (getDrawLabels()) {
            // Labels sit halfway out from the centre.
            pieDrawingManager.drawLabels(segments, pieRenderPassData.segmentsStartAngles, pieRenderPassData.segmentsAngles,
                    center, outerRadius * 0.5f, getSelectedSegmentOffset());
        }

        pieDrawingManager.onEndDrawing();
    }
}
