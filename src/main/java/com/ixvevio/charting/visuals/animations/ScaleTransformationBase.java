/*
 * Shared logic of the scale animations. It turns the zero-line data value into a pixel coordinate
 * whenever originals are saved and hands each frame's delta to the subclass. Two helpers do the
 * moving: one adds (original - zero) x delta, and one scales freshly delivered coordinates to the
 * current progress. onAnimationStart first lets the base apply the start value and only then asks
 * the subclass to put the data on the zero line.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class ScaleTransformationBase extends BaseRenderPassDataTransformation {

    private float zeroLineCoordinate;
    private final double zeroLineValue;

    protected ScaleTransformationBase(final Class<? extends ISeriesRenderPassData> dataType, final double zeroLineValue) {
        super(dataType);
        this.zeroLineValue = zeroLineValue;
    }

    @Override
    protected final void applyTransformation() {
        // Invalid data gets no delta, and the delta is not consumed, so it builds up and is
        // applied once the data is valid.
        if (!getTypedRenderPassData().isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    protected abstract void applyTransformationInternal(float delta);

    protected abstract void prepareDataToTransformation();

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    protected void saveOriginalData() {
        // Recomputed on every snapshot, so a new coordinate calculator after a data change also
        // moves the zero line.
        zeroLineCoordinate = getTypedRenderPassData().getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

    @Override
    public final void onAnimationStart(final float from) {
        super.onAnimationStart(from);

        if (!getTypedRenderPassData().isValid()) {
            return;
        }

        // Runs after the base has applied the start value, so the zero-line reset is what the
        // first frame starts from.
        prepareDataToTransformation();
    }

    private XSeriesRenderPassData getTypedRenderPassData() {
        return (XSeriesRenderPassData) this.renderPassData;
    }

    protected void transformValues(final float delta, final FloatValues currentValues, final FloatValues originalValues) {
        final float[] values = currentValues.getItemsArray();

        for (int i = 0; i < getTypedRenderPassData().pointsCount(); i++) {
            // Incremental step: with zero 300, original 100 and deltas 0.25 then 0.75, the value
            // goes 300, 250, 100.
            values[i] += (originalValues.get(i) - zeroLineCoordinate) * delta;
        }
    }

    protected void applyTransformationOnRenderPassDataChanged(final FloatValues currentValues) {
        final float currentValue = getCurrentTransformationValue();
        final float[] values = currentValues.getItemsArray();

        for (int i = 0; i < getTypedRenderPassData().pointsCount(); i++) {
            // Absolute step for new data: progress 0.4 maps 100 with zero 300 to 220.
            values[i] = currentValue * (values[i] - zeroLineCoordinate) + zeroLineCoordinate;
        }
    }
}
