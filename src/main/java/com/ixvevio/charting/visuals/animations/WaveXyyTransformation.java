/*
 * Adds wave animation of the second Y buffer, y1Coords, on top of the XY version, so both Y values
 * of a point move together. Every method calls the superclass first for yCoords and then applies
 * the same step to y1Coords with its own snapshot, and all of them are final.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyyTransformation extends WaveXyTransformation {

    /**
     * Snapshot of the first pointsCount y1 coordinates, read by transformValues and copied back on
     * discard.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    public WaveXyyTransformation(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData, zeroLineValue, waveWidth);
    }

    @Override
    protected final void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        // Same delta as yCoords, so both values of a point reach the same fraction of their move
        // each frame.
        transformValues(currentDelta, ((XyyRenderPassData) renderPassData).y1Coords, originalY1Coords);
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        ((XyyRenderPassData) renderPassData).y1Coords.clear();
        ((XyyRenderPassData) renderPassData).y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        applyTransformationOnRenderPassDataChanged(((XyyRenderPassData) renderPassData).y1Coords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] y1CoordValues = ((XyyRenderPassData) renderPassData).y1Coords.getItemsArray();

        final int pointsCount = ((XyyRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            final float yCoordInternal = y1CoordValues[i];
            // Places each y1 value on the zero line, up to float rounding.
            y1CoordValues[i] = zeroLineCoordinate - yCoordInternal + yCoordInternal;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalY1Coords.clear();
        originalY1Coords.add(((XyyRenderPassData) renderPassData).y1Coords.getItemsArray(), 0, ((XyyRenderPassData) renderPassData).pointsCount());
    }

}
