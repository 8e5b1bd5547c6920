/*
 * Animates high-low data with the wave effect by running the base class's wave routines on both
 * the high and the low coordinate buffers. saveOriginalData snapshots the two buffers,
 * prepareDataToTransformation flattens them onto the zero line, each frame shifts them back toward
 * the snapshots, and discardTransformation copies the snapshots back in.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveHlTransformation extends WaveTransformationBase {

    /**
     * Snapshot of the first pointsCount high coordinates; transformValues reads it point by point
     * as the target of each frame's shift.
     */
    private final FloatValues originalHighCoords = new FloatValues();
    /**
     * Low-coordinate counterpart of the high snapshot, used the same way.
     */
    private final FloatValues originalLowCoords = new FloatValues();

    public WaveHlTransformation(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData, zeroLineValue, waveWidth);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // High and low buffers get the same delta, so both edges of each bar advance by the same
        // fraction per frame.
        transformValues(currentDelta, ((HlRenderPassData) renderPassData).highCoords, originalHighCoords);
        transformValues(currentDelta, ((HlRenderPassData) renderPassData).lowCoords, originalLowCoords);
    }

    @Override
    protected void discardTransformation() {
        ((HlRenderPassData) renderPassData).highCoords.clear();
        ((HlRenderPassData) renderPassData).lowCoords.clear();

        ((HlRenderPassData) renderPassData).highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        ((HlRenderPassData) renderPassData).lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data is left untouched rather than rescaled.
        if (!((HlRenderPassData) renderPassData).isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(((HlRenderPassData) renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((HlRenderPassData) renderPassData).lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] highCoordsValues = ((HlRenderPassData) renderPassData).highCoords.getItemsArray();
        final float[] lowCoordsValues = ((HlRenderPassData) renderPassData).lowCoords.getItemsArray();

        final int pointsCount = ((HlRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            final float highCoordInternal = highCoordsValues[i];
            // Evaluates to the zero-line coordinate, up to float rounding, so each bar starts flat
            // on the zero line.
            highCoordsValues[i] = zeroLineCoordinate - highCoordInternal + highCoordInternal;

            final float lowCoordInternal = lowCoordsValues[i];
            lowCoordsValues[i] = zeroLineCoordinate - lowCoordInternal + lowCoordInternal;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalHighCoords.clear();
        originalLowCoords.clear();

        // Only pointsCount values are copied, which is also the range the per-frame loop reads
        // from the snapshot.
        originalHighCoords.add(((HlRenderPassData) renderPassData).highCoords.getItemsArray(), 0, ((HlRenderPassData) renderPassData).pointsCount());
        originalLowCoords.add(((HlRenderPassData) renderPassData).lowCoords.getItemsArray(), 0, ((HlRenderPassData) renderPassData).pointsCount());
    }

}
