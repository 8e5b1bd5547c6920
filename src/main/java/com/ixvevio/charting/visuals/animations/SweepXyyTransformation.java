/*
 * Extends the polyline sweep to series with a second y channel and keeps y1 in step with x and y.
 * Each whole or interpolated point written for x and y gets a y1 value at the same index. The
 * interpolated value uses the same fraction t. The snapshot, seed and restore steps also cover y1,
 * so all three lists keep one length.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SweepXyyTransformation extends SweepXyTransformation {

    private final FloatValues originalY1 = new FloatValues();
    public SweepXyyTransformation(final Class transformedDataType) {
        super(transformedDataType);
    }

    @Override
    protected final void addAdditionalValueToTransformedData(final int index, final float t) {
        // y1 uses the same t as x and y. With y1 going from 2 to 7 and t 0.4 it becomes 2 + 0.4 ×
        // 5 = 4.
        super.addAdditionalValueToTransformedData(index, t);
        final float y1_0 = originalY1.get(index - 1);
        final float dy1 = originalY1.get(index) - y1_0;
        final float y1 = y1_0 + t * dy1;
        final FloatValues y1Coordinates = ((XyyRenderPassData) renderPassData).y1Coords;
        // Same append-or-overwrite rule as for x and y, so last frame's y1 tip is replaced, not
        // added again.
        if(y1Coordinates.size() == index){
            y1Coordinates.add(y1);
        }
        else {
            y1Coordinates.set(index, y1);
        }
    }

    @Override
    protected final void addValueToTransformedData(final int index) {
        // Whole points copy y1 as stored, at the index the parent just wrote.
        super.addValueToTransformedData(index);
        final float y1 = originalY1.get(index);
        final FloatValues y1Coordinates = ((XyyRenderPassData) renderPassData).y1Coords;
        if(y1Coordinates.size() == index){
            y1Coordinates.add(y1);
        }
        else {
            y1Coordinates.set(index, y1);
        }
    }

    @Override
    protected final void discardTransformation() {
        // Restores x and y first, then refills y1 from its snapshot.
        super.discardTransformation();
        ((XyyRenderPassData) renderPassData).y1Coords.clear();
        ((XyyRenderPassData) renderPassData).y1Coords.add(originalY1.getItemsArray(), 0, originalY1.size());
    }

    @Override
    protected final void prepareDataToTransformation() {
        // Seeds y1 with its first value so it starts at the same length as x and y.
        super.prepareDataToTransformation();
        ((XyyRenderPassData) renderPassData).y1Coords.clear();
        ((XyyRenderPassData) renderPassData).y1Coords.add(originalY1.get(0));
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();
        // Copies the same pointsCount entries as the x and y snapshot.
        originalY1.clear();
        originalY1.add(((XyyRenderPassData) renderPassData).y1Coords.getItemsArray(), 0, ((XyyRenderPassData) renderPassData).pointsCount());
    }
}
