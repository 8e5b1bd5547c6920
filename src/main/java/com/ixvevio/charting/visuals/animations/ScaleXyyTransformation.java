/*
 * Scale animation for series with two y arrays. On top of the XY scale of yCoords, it scales
 * y1Coords from the zero line using its own snapshot. Every override calls the parent first, so
 * both arrays share the zero-line coordinate and the same delta each frame.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyyTransformation extends ScaleXyTransformation {

    private final FloatValues originalY1Coords = new FloatValues();

    public ScaleXyyTransformation(final Class<? extends XyyRenderPassData> dataType, final double zeroLineValue) {
        super(dataType, zeroLineValue);
    }

    @Override
    protected final void applyTransformationInternal(final float delta) {
        super.applyTransformationInternal(delta);
        // Same delta as yCoords; for example, zero 300, original y1 60 and delta 0.5 move y1 from
        // 300 to 180.
        transformValues(delta, getTypedRenderPassData().y1Coords, originalY1Coords);
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        // Refills y1Coords with as many values as were saved.
        getTypedRenderPassData().y1Coords.clear();
        getTypedRenderPassData().y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // Scales the freshly delivered y1Coords to the current progress after the parent has done
        // yCoords.
        applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().y1Coords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] y1Values = getTypedRenderPassData().y1Coords.getItemsArray();
        final int pointsCount = getTypedRenderPassData().pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // Starts y1 on the zero line; for example, zero 300 and y1 60 give 300.
            y1Values[i] = zeroLineCoordinate - y1Values[i] + y1Values[i];
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalY1Coords.clear();
        // Snapshot of the first pointsCount y1 values, taken after the parent's y snapshot.
        originalY1Coords.add(getTypedRenderPassData().y1Coords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
    }

    private XyyRenderPassData getTypedRenderPassData() {
        return (XyyRenderPassData) this.renderPassData;
    }
}
