/*
 * Extends the vertical translate of the y channel to the second y channel, so both lines slide
 * together. Each step the parent applies to y is repeated for y1Coords with the same offset and
 * delta: start shift, per-frame shift, mid-animation correction, snapshot and restore.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyyTransformation extends TranslateXyTransformation {

    private final FloatValues originalY1 = new FloatValues();

    public TranslateXyyTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType, offset);
    }

    @Override
    protected final void applyTransformationInternal(final float delta) {
        super.applyTransformationInternal(delta);
        // Same delta as y keeps the distance between y and y1 unchanged in every frame.
        transformValues(delta, ((XyyRenderPassData) renderPassData).y1Coords, originalY1);
    }

    @Override
    protected final void discardTransformation() {
        // Restores y first, then refills y1 from its own snapshot.
        super.discardTransformation();
        ((XyyRenderPassData) renderPassData).y1Coords.clear();
        ((XyyRenderPassData) renderPassData).y1Coords.add(originalY1.getItemsArray(), 0, originalY1.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // y1 loses offset × (1 − progress), like y.
        applyTransformationOnRenderPassDataChanged(((XyyRenderPassData) renderPassData).y1Coords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        // The parent shifts y, then y1 drops by the same full offset.
        super.prepareDataToTransformation();
        final float offset = getOffset();
        final float[] y1Coords = ((XyyRenderPassData) renderPassData).y1Coords.getItemsArray();
        int pointsCount = ((XyyRenderPassData) renderPassData).pointsCount();
        for(int i = 0; i < pointsCount; i++){
            y1Coords[i] -= offset;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();
        // Copies as many y1 values as the parent copied y values.
        originalY1.clear();
        originalY1.add(((XyyRenderPassData) renderPassData).y1Coords.getItemsArray(), 0, ((XyyRenderPassData) renderPassData).pointsCount());
    }
}
