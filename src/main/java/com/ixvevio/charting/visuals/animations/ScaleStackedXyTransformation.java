/*
 * Scale animation for stacked series. It extends the plain XY scale so that, besides the series'
 * own y coordinates, prevSeriesYCoords also rises from the zero line in step. Each override runs
 * the parent step first and then repeats it for prevSeriesYCoords with its own snapshot, so both
 * arrays share one zero line and one delta per frame.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleStackedXyTransformation extends ScaleXyTransformation {

    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    public ScaleStackedXyTransformation(final Class<? extends StackedSeriesRenderPassData> dataType, final double zeroLineValue) {
        super(dataType, zeroLineValue);
    }

    @Override
    protected final void applyTransformationInternal(final float delta) {
        super.applyTransformationInternal(delta);
        // Uses the same delta as yCoords, so both arrays stay at the same fraction of the way from
        // the zero line to their originals.
        transformValues(delta, getTypedRenderPassData().prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        getTypedRenderPassData().prevSeriesYCoords.clear();
        // Refills prevSeriesYCoords with as many values as were saved.
        getTypedRenderPassData().prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // Rescales the freshly delivered prevSeriesYCoords to the current progress, as the parent
        // does for yCoords.
        applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().prevSeriesYCoords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] prevSeriesYValues = getTypedRenderPassData().prevSeriesYCoords.getItemsArray();
        final int pointsCount = getTypedRenderPassData().pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // Also starts prevSeriesYCoords on the zero line; for example, zero 300 and 180 give
            // 300.
            prevSeriesYValues[i] = zeroLineCoordinate - prevSeriesYValues[i] + prevSeriesYValues[i];
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalPrevSeriesYCoords.clear();
        // Snapshot taken after the parent's, using the zero line the parent just computed.
        originalPrevSeriesYCoords.add(getTypedRenderPassData().prevSeriesYCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
    }

    private StackedSeriesRenderPassData getTypedRenderPassData() {
        return (StackedSeriesRenderPassData) this.renderPassData;
    }
}
