/*
 * Scale animation for XYZ series. The y coordinates scale from the zero line through
 * ScaleXyTransformation, while z values grow from 0 with no zero-line offset. The z snapshot is
 * taken after the y snapshot, z is set to 0 at start, each frame raises it by original x delta,
 * and discard writes the snapshot back.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyzTransformation extends ScaleXyTransformation {

    private final FloatValues originalZCoords = new FloatValues();

    public ScaleXyzTransformation(final Class<? extends XyzRenderPassData> dataType, final double zeroLineValue) {
        super(dataType, zeroLineValue);
    }

    @Override
    protected final void applyTransformationInternal(final float delta) {
        super.applyTransformationInternal(delta);

        final float[] zValues = getTypedRenderPassData().zCoords.getItemsArray();

        for (int i = 0; i < getTypedRenderPassData().pointsCount(); i++) {
            // With original z 8 and deltas 0.5 then 0.5, z goes 0, 4, 8.
            zValues[i] += originalZCoords.get(i) * delta;
        }
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        getTypedRenderPassData().zCoords.clear();
        // Refills zCoords with as many values as were saved.
        getTypedRenderPassData().zCoords.add(originalZCoords.getItemsArray(), 0, originalZCoords.size());
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        final float[] zValues = getTypedRenderPassData().zCoords.getItemsArray();
        for (int i = 0; i < getTypedRenderPassData().pointsCount(); i++) {
            // Fresh z scales from 0 to the current progress, as the frames do.
            zValues[i] *= getCurrentTransformationValue();
        }
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float[] zCoords = getTypedRenderPassData().zCoords.getItemsArray();
        final int pointsCount = getTypedRenderPassData().pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // z - z gives 0, so each z starts at 0 before the first frame.
            zCoords[i] = zCoords[i] - zCoords[i];
        }
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        originalZCoords.clear();
        // Snapshot of the first pointsCount z values, taken after the y snapshot.
        originalZCoords.add(getTypedRenderPassData().zCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
    }

    private XyzRenderPassData getTypedRenderPassData() {
        return (XyzRenderPassData) this.renderPassData;
    }
}
