/*
 * Adds the lower series' y values of a stacked series to the vertical translate, so the band
 * between this series and the one below moves as one. Each step the parent applies to y is
 * repeated for prevSeriesYCoords with the same offset and delta: start shift, per-frame shift,
 * mid-animation correction, snapshot and restore.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateStackedXyTransformation extends TranslateXyTransformation {

    private final FloatValues originalPrevSeriesY = new FloatValues();
    public TranslateStackedXyTransformation(final Class transformedDataType, final float offset) {
        super(transformedDataType, offset);
    }

    @Override
    protected final void applyTransformationInternal(final float delta) {
        super.applyTransformationInternal(delta);
        // Same delta as y keeps the gap to the lower series constant. A y of 50 over a lower value
        // of 30 stays 20 apart throughout.
        transformValues(delta, ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords, originalPrevSeriesY);
    }

    @Override
    protected final void discardTransformation() {
        // Restores y first, then refills the lower series' values from their snapshot.
        super.discardTransformation();
        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.clear();
        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.add(originalPrevSeriesY.getItemsArray(), 0, originalPrevSeriesY.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // The lower values also lose offset × (1 − progress), matching y.
        applyTransformationOnRenderPassDataChanged(((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        // The parent shifts y, then the lower values drop by the same full offset.
        super.prepareDataToTransformation();
        final float offset = getOffset();
        final float[] previousCoords = ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray();
        int pointsCount = ((StackedSeriesRenderPassData) renderPassData).pointsCount();
        for(int i = 0; i < pointsCount; i++){
            previousCoords[i] -= offset;
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();
        // Copies as many lower-series values as the parent copied y values.
        originalPrevSeriesY.clear();
        originalPrevSeriesY.add(((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray(), 0, ((StackedSeriesRenderPassData) renderPassData).pointsCount());
    }
}
