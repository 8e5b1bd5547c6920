/*
 * Holds the translate mechanics shared by the y-like channels, while subclasses name the channels
 * that move. onAnimationStart calls prepareDataToTransformation for the start shift. Each
 * applyTransformation passes getCurrentDelta to applyTransformationInternal, which calls
 * transformValues once per channel. applyTransformationOnRenderPassDataChanged corrects each
 * channel when data changes mid-animation.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class TranslateXyTransformationBase extends BaseRenderPassDataTransformation {

    private final float offset;

    protected TranslateXyTransformationBase(final Class transformedDataType, final float offset) {
        super(transformedDataType);
        this.offset = offset;
    }

    @Override
    protected final void applyTransformation() {
        // Invalid data is left as is, as it is for the start shift.
        if(!((XSeriesRenderPassData) renderPassData).isValid()){
            return;
        }
        applyTransformationInternal(getCurrentDelta());
    }

    protected abstract void applyTransformationInternal(final float delta);

    protected void applyTransformationOnRenderPassDataChanged(final FloatValues coords){
        // Part of the offset still to cover. With offset 40 and progress 0.25, each value loses
        // 30.
        final float delta = offset - getCurrentTransformationValue() * offset;
        final float[] xCoords = coords.getItemsArray();
        for(int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++){
            xCoords[i] -= delta;
        }
    }

    public final float getOffset() {
        return offset;
    }

    @Override
    public final void onAnimationStart(final float duration){
        super.onAnimationStart(duration);
        // The start shift is skipped for invalid data, so later frames move unshifted values.
        if(!((XSeriesRenderPassData) renderPassData).isValid()){
            return;
        }
        prepareDataToTransformation();
    }

    protected abstract void prepareDataToTransformation();

    protected void transformValues(final float delta, final FloatValues coords, final FloatValues originalValues) {
        // Adds offset × delta to the first pointsCount entries. Offset 20 with delta 0.05 adds 1.
        final float deltaY = offset * delta;
        final float[] coordsArray = coords.getItemsArray();
        for(int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++){
            coordsArray[i] += deltaY;
        }
    }
}
