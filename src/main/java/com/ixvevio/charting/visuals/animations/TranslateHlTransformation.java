/*
 * Slides the high and low coordinates of a series by a fixed offset during an animation. At start
 * both channels are decreased by the full offset. Each frame increases them by offset times that
 * frame's delta through the shared base. Data replaced mid-animation is decreased by the part of
 * the offset not yet covered. Copies of both channels let discardTransformation put back the
 * unshifted values.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateHlTransformation extends TranslateXyTransformationBase {

    private final FloatValues originalHigh = new FloatValues();
    private final FloatValues originalLow = new FloatValues();

    public TranslateHlTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType, offset);
    }

    @Override
    protected void applyTransformationInternal(float delta) {
        // Both channels get the same shift, so each bar keeps its high-low span.
        transformValues(delta, ((HlRenderPassData) renderPassData).highCoords, originalHigh);
        transformValues(delta, ((HlRenderPassData) renderPassData).lowCoords, originalLow);
    }

    /**
     * Clears each channel and refills it from its snapshot, undoing the shifts applied so far at
     * any progress.
     */
    @Override
    protected void discardTransformation() {
        ((HlRenderPassData) renderPassData).highCoords.clear();
        ((HlRenderPassData) renderPassData).lowCoords.clear();
        ((HlRenderPassData) renderPassData).highCoords.add(originalHigh.getItemsArray(), 0, originalHigh.size());
        ((HlRenderPassData) renderPassData).lowCoords.add(originalLow.getItemsArray(), 0, originalLow.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if(!((HlRenderPassData) renderPassData).isValid()){
            return;
        }
        // Each channel loses offset × (1 − progress). For example, offset 40 at progress 0.75
        // takes 10 off every high and low.
        applyTransformationOnRenderPassDataChanged(((HlRenderPassData) renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((HlRenderPassData) renderPassData).lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();
        final float[] highCoords = ((HlRenderPassData) renderPassData).highCoords.getItemsArray();
        final float[] lowCoords = ((HlRenderPassData) renderPassData).lowCoords.getItemsArray();
        int pointsCount = ((HlRenderPassData) renderPassData).pointsCount();
        // Start shift: only the first pointsCount entries drop by the full offset.
        for(int i = 0; i < pointsCount; i++){
            highCoords[i] -= offset;
            lowCoords[i] -= offset;
        }
    }

    @Override
    protected void saveOriginalData() {
        // Snapshots pointsCount values per channel for discardTransformation to restore.
        originalHigh.clear();
        originalLow.clear();
        originalHigh.add(((HlRenderPassData) renderPassData).highCoords.getItemsArray(), 0, ((HlRenderPassData) renderPassData).pointsCount());
        originalLow.add(((HlRenderPassData) renderPassData).lowCoords.getItemsArray(), 0, ((HlRenderPassData) renderPassData).pointsCount());
    }

}
