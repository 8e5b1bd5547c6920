/*
 * Animates plain XY data with the wave effect through its single Y coordinate buffer. It is the
 * base for the XYY and stacked variants, which call each method here before handling their extra
 * buffers.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyTransformation extends WaveTransformationBase {

    /**
     * First pointsCount Y coordinates as they were when saveOriginalData ran; the per-frame target
     * and the restore source.
     */
    private final FloatValues originalYCoords = new FloatValues();

    public WaveXyTransformation(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData, zeroLineValue, waveWidth);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, ((XyRenderPassData) renderPassData).yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        ((XyRenderPassData) renderPassData).yCoords.clear();
        ((XyRenderPassData) renderPassData).yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!((XyRenderPassData) renderPassData).isValid()) {
            return;
        }

        // Rescales new Y values in place to the current progress; points the wave has not reached
        // are put on the zero line.
        applyTransformationOnRenderPassDataChanged(((XyRenderPassData) renderPassData).yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] yCoordValues = ((XyRenderPassData) renderPassData).yCoords.getItemsArray();

        final int pointsCount = ((XyRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            final float yCoordInternal = yCoordValues[i];
            // Evaluates to the zero-line coordinate, up to float rounding, flattening the line
            // before the first frame.
            yCoordValues[i] = zeroLineCoordinate - yCoordInternal + yCoordInternal;
        }
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        originalYCoords.clear();
        originalYCoords.add(((XyRenderPassData) renderPassData).yCoords.getItemsArray(), 0, ((XyRenderPassData) renderPassData).pointsCount());
    }

}
