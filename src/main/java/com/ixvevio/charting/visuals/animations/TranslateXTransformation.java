/*
 * Slides an X series horizontally into place. At animation start every x is increased by the
 * offset. Each frame subtracts offset times that frame's delta. Data replaced mid-animation is
 * moved by the part of the offset still to go. It derives straight from
 * BaseRenderPassDataTransformation and keeps its own offset. A saved copy of x lets
 * discardTransformation restore it.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXTransformation extends BaseRenderPassDataTransformation {

    private final float offset;
    private final FloatValues originalX = new FloatValues();

    public TranslateXTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType);
        this.offset = offset;
    }

    @Override
    protected void applyTransformation() {
        // Opposite sign to the start shift. Offset 50 with a frame delta of 0.2 moves each x by
        // -10.
        final float delta = -offset * getCurrentDelta();
        final float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        for(int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++){
            xCoords[i] += delta;
        }
    }

    @Override
    protected void discardTransformation() {
        ((XSeriesRenderPassData) renderPassData).xCoords.clear();
        ((XSeriesRenderPassData) renderPassData).xCoords.add(originalX.getItemsArray(), 0, originalX.size());
    }

    public final float getOffset() {
        return offset;
    }

    @Override
    public final void onAnimationStart(final float duration) {
        super.onAnimationStart(duration);
        // Pushes every x forward by the full offset before the first frame.
        final float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        final int pointsCount = ((XSeriesRenderPassData) renderPassData).pointsCount();
        for(int i = 0; i < pointsCount; i++){
            xCoords[i] += offset;
        }
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Fresh x gets the part of the offset still to go. An offset of 50 at progress 0.4 moves
        // each x by 30.
        final float delta = (getCurrentTransformationValue() - 1f) * offset;
        final float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        for(int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++){
            xCoords[i] -= delta;
        }
    }

    @Override
    protected void saveOriginalData() {
        // Snapshot of the first pointsCount x values; only discardTransformation reads it.
        originalX.clear();
        originalX.add(((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray(), 0, ((XSeriesRenderPassData) renderPassData).pointsCount());
    }
}
