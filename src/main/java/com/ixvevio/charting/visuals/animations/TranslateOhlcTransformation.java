/*
 * Slides all four price channels of an OHLC series by a fixed offset during an animation. When the
 * animation starts, open, high, low and close are each decreased by the full offset. Each frame
 * the shared base passes a delta that increases all four by offset times that delta. When the data
 * changes mid-animation, each channel is decreased by the part of the offset still to cover. Four
 * snapshot lists, taken before any shift, let discardTransformation restore the untouched values.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateOhlcTransformation extends TranslateXyTransformationBase {

    private final FloatValues originalOpen = new FloatValues();
    private final FloatValues originalHigh = new FloatValues();
    private final FloatValues originalLow = new FloatValues();
    private final FloatValues originalClose = new FloatValues();

    public TranslateOhlcTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType, offset);
    }

    @Override
    protected void applyTransformationInternal(final float delta) {
        // All four channels share one delta, so a bar moves as a whole and keeps its shape. Offset
        // 30 with a frame delta of 0.1 adds 3 to each price.
        transformValues(delta, ((OhlcRenderPassData) renderPassData).openCoords, originalOpen);
        transformValues(delta, ((OhlcRenderPassData) renderPassData).highCoords, originalHigh);
        transformValues(delta, ((OhlcRenderPassData) renderPassData).lowCoords, originalLow);
        transformValues(delta, ((OhlcRenderPassData) renderPassData).closeCoords, originalClose);
    }

    /**
     * Clears every channel and refills it from its snapshot. This undoes all shifts so far,
     * whatever the progress.
     */
    @Override
    protected void discardTransformation() {
        ((OhlcRenderPassData) renderPassData).openCoords.clear();
        ((OhlcRenderPassData) renderPassData).highCoords.clear();
        ((OhlcRenderPassData) renderPassData).lowCoords.clear();
        ((OhlcRenderPassData) renderPassData).closeCoords.clear();
        ((OhlcRenderPassData) renderPassData).openCoords.add(originalOpen.getItemsArray(), 0, originalOpen.size());
        ((OhlcRenderPassData) renderPassData).highCoords.add(originalHigh.getItemsArray(), 0, originalHigh.size());
        ((OhlcRenderPassData) renderPassData).lowCoords.add(originalLow.getItemsArray(), 0, originalLow.size());
        ((OhlcRenderPassData) renderPassData).closeCoords.add(originalClose.getItemsArray(), 0, originalClose.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data gets no correction.
        if(!((OhlcRenderPassData) renderPassData).isValid()){
            return;
        }
        // Each channel loses offset × (1 − progress), the part of the start shift not yet worked
        // off. With offset 30 at progress 0.5, new values drop by 15.
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).openCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).lowCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();
        final float[] openCoords = ((OhlcRenderPassData) renderPassData).openCoords.getItemsArray();
        final float[] highCoords = ((OhlcRenderPassData) renderPassData).highCoords.getItemsArray();
        final float[] lowCoords = ((OhlcRenderPassData) renderPassData).lowCoords.getItemsArray();
        final float[] closeCoords = ((OhlcRenderPassData) renderPassData).closeCoords.getItemsArray();
        int pointsCount = ((OhlcRenderPassData) renderPassData).pointsCount();
        // Start shift: each of the four values at every index drops by the full offset, which the
        // per-frame increases then work off.
        for(int i = 0; i < pointsCount; i++){
            openCoords[i] -= offset;
            highCoords[i] -= offset;
            lowCoords[i] -= offset;
            closeCoords[i] -= offset;
        }
    }

    @Override
    protected void saveOriginalData() {
        // Snapshots pointsCount entries of each channel; all four lists are cleared first so
        // repeated saves do not append.
        originalOpen.clear();
        originalHigh.clear();
        originalLow.clear();
        originalClose.clear();
        originalOpen.add(((OhlcRenderPassData) renderPassData).openCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalHigh.add(((OhlcRenderPassData) renderPassData).highCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalLow.add(((OhlcRenderPassData) renderPassData).lowCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalClose.add(((OhlcRenderPassData) renderPassData).closeCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
    }

}
