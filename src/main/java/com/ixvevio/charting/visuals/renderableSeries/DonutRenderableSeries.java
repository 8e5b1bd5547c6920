/*
 * Draws a donut through an IDonutDrawingManager taken from its services. Each draw starts the
 * manager with the current donut pass data and draws the segments from the pass's start and sweep
 * angles. It can then draw labels halfway across the ring, and it ends the manager.
 * updateLayoutPassData copies innerRadius from the layout state, and internalUpdateRenderPassData
 * copies it into the pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DonutHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;

public class DonutRenderableSeries extends PieDonutRenderableSeriesBase {
    /**
     * It is set from the layout state, copied into the render pass data, and used for the label
     * radius.
     */
    protected float innerRadius;


    public DonutRenderableSeries() {
        this(new DonutRenderPassData(), new DonutHitProvider());
    }

    protected DonutRenderableSeries(@NonNull DonutRenderPassData renderPassData, @NonNull IPieChartHitProvider hitProvider) {
        super(renderPassData, hitProvider);
    }

    @Override
    protected void internalDraw(@NonNull Canvas canvas, @NonNull final IPieDonutRenderPassData renderPassData) {
        // Drawing uses getCurrentRenderPassData cast to the donut type, not the renderPassData
        // argument.
        final DonutRenderPassData donutRenderPassData = (DonutRenderPassData) getCurrentRenderPassData();
        final IDonutDrawingManager donutDrawingManager = getServices().getService(IDonutDrawingManager.class);

        donutDrawingManager.onBeginDrawing(canvas, donutRenderPassData);

        final PieSegmentCollection segments = getSegmentsCollection();

        donutDrawingManager.drawDonutSegments(
                segments, donutRenderPassData.segmentsStartAngles, donutRenderPassData.segmentsAngles, getSelectedSegmentOffset());

        // Labels sit halfway across the ring: an inner radius of 40 and an outer radius of 100
        // place them at radius 70.
        if (getDrawLabels()) {
            donutDrawingManager.drawLabels(segments, donutRenderPassData.segmentsStartAngles, donutRenderPassData.segmentsAngles,
                    center, (innerRadius + outerRadius) * 0.5f, getSelectedSegmentOffset());
        }

        // onEndDrawing must come last because it clears the manager's state for this pass.
        donutDrawingManager.onEndDrawing();
    }

    @Override
    protected final void internalUpdateRenderPassData(@NonNull final IPieDonutRenderPassData renderPassData) {
        super.internalUpdateRenderPassData(renderPassData);

        ((DonutRenderPassData) renderPassData).innerRadius = innerRadius;
    }

    @Override
    public final void updateLayoutPassData(@NonNull final PieChartLayoutState pieLayoutState) {
        innerRadius = pieLayoutState.outerRadius;

        super.updateLayoutPassData(pieLayoutState);
    }
}
