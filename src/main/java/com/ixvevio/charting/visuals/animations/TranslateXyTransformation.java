/*
 * Applies the shared vertical translate to the y channel of an XY series and keeps a copy of y so
 * it can be restored. The two-y and stacked variants build on this class and add their own
 * channels after each step it takes.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyTransformation extends TranslateXyTransformationBase {

    private final FloatValues originalY = new FloatValues();

    public TranslateXyTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType, offset);
    }

    @Override
    protected void applyTransformationInternal(final float delta) {
        // Each frame adds offset × delta to every y.
        transformValues(delta, ((XyRenderPassData) renderPassData).yCoords, originalY);
    }

    @Override
    protected void discardTransformation() {
        ((XyRenderPassData) renderPassData).yCoords.clear();
        ((XyRenderPassData) renderPassData).yCoords.add(originalY.getItemsArray(), 0, originalY.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data gets no correction.
        if(!((XyRenderPassData) renderPassData).isValid()){
            return;
        }
        // New y values lose offset × (1 − progress), so they join the others part way.
        applyTransformationOnRenderPassDataChanged(((XyRenderPassData) renderPassData).yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();
        final float[] yCoords = ((XyRenderPassData) renderPassData).yCoords.getItemsArray();
        int pointsCount = ((XyRenderPassData) renderPassData).pointsCount();
        // Start shift: every y drops by the full offset.
        for(int i = 0; i < pointsCount; i++){
            yCoords[i] -= offset;
        }
    }

    @Override
    protected void saveOriginalData() {
        // Copies pointsCount y values for discardTransformation.
        originalY.clear();
        originalY.add(((XyRenderPassData) renderPassData).yCoords.getItemsArray(), 0, ((XyRenderPassData) renderPassData).pointsCount());
    }
}
