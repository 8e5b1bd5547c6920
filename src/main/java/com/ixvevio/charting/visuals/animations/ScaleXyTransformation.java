/*
 * Scale animation for plain XY series: the y coordinates start on the zero line and grow back to
 * their saved originals as progress goes from 0 to 1. A snapshot of yCoords taken in
 * saveOriginalData feeds each frame's step and is written back by discardTransformation. The XYY,
 * XYZ and stacked variants extend each method and call it first.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyTransformation extends ScaleTransformationBase {

    private final FloatValues originalYCoords = new FloatValues();

    public ScaleXyTransformation(final Class<? extends XyRenderPassData> dataType, final double zeroLineValue) {
        super(dataType, zeroLineValue);
    }

    @Override
    protected void applyTransformationInternal(final float delta) {
        // Moves yCoords by (original - zero) x delta, using the snapshot as the original.
        transformValues(delta, getTypedRenderPassData().yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        getTypedRenderPassData().yCoords.clear();
        // Refills yCoords with the snapshot, so the series holds unscaled data after detach.
        getTypedRenderPassData().yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!getTypedRenderPassData().isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] yValues = getTypedRenderPassData().yCoords.getItemsArray();
        final int pointsCount = getTypedRenderPassData().pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // Leaves the zero-line coordinate in each point; for example, zero 300 and y 50 give
            // 300.
            yValues[i] = zeroLineCoordinate - yValues[i] + yValues[i];
        }
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        originalYCoords.clear();
        // Copies the first pointsCount y values after the base has fixed the zero line.
        originalYCoords.add(getTypedRenderPassData().yCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
    }

    private XyRenderPassData getTypedRenderPassData() {
        return (XyRenderPassData) this.renderPassData;
    }
}
