/*
 * Extends the XY wave animation by also animating prevSeriesYCoords alongside the Y coordinates.
 * Each override runs the XY version first and then repeats the same step for that extra buffer,
 * using its own snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveStackedXyTransformation extends WaveXyTransformation {

    /**
     * Snapshot of prevSeriesYCoords taken in saveOriginalData; it is the per-frame target and the
     * restore source.
     */
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    public WaveStackedXyTransformation(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData, zeroLineValue, waveWidth);
    }

    @Override
    protected final void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        // Same delta as the Y buffer, so both buffers of a point share one progress fraction.
        transformValues(currentDelta, ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.clear();
        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // New prevSeriesYCoords values are rescaled in place to the current progress, after the
        // superclass has done the same for the Y buffer.
        applyTransformationOnRenderPassDataChanged(((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] prevSeriesYCoords = ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray();

        final int pointsCount = ((StackedSeriesRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            final float prevSeriesYCoordInternal = prevSeriesYCoords[i];
            // Collapses each value onto the zero-line coordinate, up to float rounding.
            prevSeriesYCoords[i] = zeroLineCoordinate - prevSeriesYCoordInternal + prevSeriesYCoordInternal;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalPrevSeriesYCoords.clear();
        originalPrevSeriesYCoords.add(((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray(), 0, ((StackedSeriesRenderPassData) renderPassData).pointsCount());
    }

}
