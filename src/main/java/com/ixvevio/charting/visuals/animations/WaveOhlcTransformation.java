/*
 * Applies the wave animation to open-high-low-close data, treating the four coordinate buffers
 * separately but with identical timing. saveOriginalData takes a snapshot of each buffer and
 * refreshes the zero-line coordinate through the base class. prepareDataToTransformation then
 * collapses all four buffers onto that line, applyTransformationInternal moves them back a frame
 * at a time using the snapshots as targets, and discardTransformation restores the snapshots. When
 * new render data arrives mid-animation, onInternalRenderPassDataChanged rescales the new values
 * directly to the current progress.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveOhlcTransformation extends WaveTransformationBase {

    /**
     * One snapshot per price buffer, each holding the first pointsCount coordinates captured by
     * saveOriginalData; they must stay in step with the live buffers because transformValues
     * indexes both by the same point.
     */
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    public WaveOhlcTransformation(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData, zeroLineValue, waveWidth);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // All four buffers receive the same delta, so a bar's four values share one fraction and
        // the bar grows as a scaled copy of its target about the zero line.
        transformValues(currentDelta, ((OhlcRenderPassData) renderPassData).openCoords, originalOpenCoords);
        transformValues(currentDelta, ((OhlcRenderPassData) renderPassData).highCoords, originalHighCoords);
        transformValues(currentDelta, ((OhlcRenderPassData) renderPassData).lowCoords, originalLowCoords);
        transformValues(currentDelta, ((OhlcRenderPassData) renderPassData).closeCoords, originalCloseCoords);
    }

    /**
     * Restores the live buffers from the snapshots; clearing first means the restored size is the
     * snapshot size, not the live one.
     */
    @Override
    protected void discardTransformation() {
        ((OhlcRenderPassData) renderPassData).openCoords.clear();
        ((OhlcRenderPassData) renderPassData).highCoords.clear();
        ((OhlcRenderPassData) renderPassData).lowCoords.clear();
        ((OhlcRenderPassData) renderPassData).closeCoords.clear();

        ((OhlcRenderPassData) renderPassData).openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
        ((OhlcRenderPassData) renderPassData).highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        ((OhlcRenderPassData) renderPassData).lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
        ((OhlcRenderPassData) renderPassData).closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!((OhlcRenderPassData) renderPassData).isValid()) {
            return;
        }

        // New values are taken as the final targets and scaled in place; the snapshots are not
        // updated here.
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).openCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).lowCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData) renderPassData).closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] openValues = ((OhlcRenderPassData) renderPassData).openCoords.getItemsArray();
        final float[] highCoordsValues = ((OhlcRenderPassData) renderPassData).highCoords.getItemsArray();
        final float[] lowCoordsValues = ((OhlcRenderPassData) renderPassData).lowCoords.getItemsArray();
        final float[] closeValues = ((OhlcRenderPassData) renderPassData).closeCoords.getItemsArray();


        final int pointsCount = ((OhlcRenderPassData) renderPassData).pointsCount();
        for (int i = 0; i < pointsCount; i++) {
            final float openInternal = openValues[i];
            // Reduces to the zero-line coordinate, up to float rounding, so every price of every
            // bar starts on the zero line.
            openValues[i] = zeroLineCoordinate - openInternal + openInternal;

            final float highInternal = highCoordsValues[i];
            highCoordsValues[i] = zeroLineCoordinate - highInternal + highInternal;

            final float lowInternal = lowCoordsValues[i];
            lowCoordsValues[i] = zeroLineCoordinate - lowInternal + lowInternal;

            final float closeInternal = closeValues[i];
            closeValues[i] = zeroLineCoordinate - closeInternal + closeInternal;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalOpenCoords.clear();
        originalHighCoords.clear();
        originalLowCoords.clear();
        originalCloseCoords.clear();

        // pointsCount bounds the copy, so any extra capacity in the live arrays is not captured.
        originalOpenCoords.add(((OhlcRenderPassData) renderPassData).openCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalHighCoords.add(((OhlcRenderPassData) renderPassData).highCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalLowCoords.add(((OhlcRenderPassData) renderPassData).lowCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
        originalCloseCoords.add(((OhlcRenderPassData) renderPassData).closeCoords.getItemsArray(), 0, ((OhlcRenderPassData) renderPassData).pointsCount());
    }

}
