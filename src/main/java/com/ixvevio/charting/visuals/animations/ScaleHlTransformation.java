/*
 * Scale animation for series with high and low coordinates: both arrays grow from the zero line to
 * their saved originals as progress advances. saveOriginalData snapshots both arrays after the
 * base class fixes the zero-line coordinate, and prepareDataToTransformation collapses them onto
 * the zero line at start. Each frame then adds (original - zero) x delta, and
 * discardTransformation writes the snapshots back.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleHlTransformation extends ScaleTransformationBase {

    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    public ScaleHlTransformation(final Class<? extends HlRenderPassData> dataType) {
        // Without an explicit value, the data value 0 serves as the zero line.
        this(dataType, 0.0);
    }

    public ScaleHlTransformation(final Class<? extends HlRenderPassData> dataType, final double zeroLineValue) {
        super(dataType, zeroLineValue);
    }

    @Override
    protected void applyTransformationInternal(final float delta) {
        transformValues(delta, getTypedRenderPassData().highCoords, originalHighCoords);
        transformValues(delta, getTypedRenderPassData().lowCoords, originalLowCoords);
    }

    @Override
    protected void discardTransformation() {
        getTypedRenderPassData().highCoords.clear();
        getTypedRenderPassData().lowCoords.clear();

        // Restores as many values as were saved, which is the points count at the last snapshot.
        getTypedRenderPassData().highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        getTypedRenderPassData().lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data is left as delivered; valid fresh data is set to zero + progress x (value -
        // zero).
        if (!getTypedRenderPassData().isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().highCoords);
        applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] highYValues = getTypedRenderPassData().highCoords.getItemsArray();
        final float[] lowYValues = getTypedRenderPassData().lowCoords.getItemsArray();

        final int pointsCount = getTypedRenderPassData().pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // zero - v + v leaves the zero-line coordinate, so every point starts on the zero
            // line; for example, zero 300 and high 100 give 300.
            highYValues[i] = zeroLineCoordinate - highYValues[i] + highYValues[i];
            lowYValues[i] = zeroLineCoordinate - lowYValues[i] + lowYValues[i];
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalHighCoords.clear();
        originalLowCoords.clear();

        // Only the first pointsCount items are copied, the same range every loop in this class
        // touches.
        originalHighCoords.add(getTypedRenderPassData().highCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
        originalLowCoords.add(getTypedRenderPassData().lowCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
    }

    private HlRenderPassData getTypedRenderPassData() {
        return (HlRenderPassData) this.renderPassData;
    }
}
