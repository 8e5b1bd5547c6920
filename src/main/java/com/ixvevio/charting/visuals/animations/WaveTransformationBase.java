/*
 * Drives a wave-style animation in which each point moves from a zero line to its real coordinate,
 * with later points starting later. saveOriginalData converts the zero-line value into a screen
 * coordinate that subclasses and both loops here read. onAnimationStart calls
 * prepareDataToTransformation, and each frame applyTransformation passes the delta to the
 * subclass, which feeds every coordinate buffer to transformValues.
 * applyTransformationOnRenderPassDataChanged instead rescales freshly supplied values to the
 * current progress.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class WaveTransformationBase extends BaseRenderPassDataTransformation {

    private final double zeroLineValue;
    private final float waveWidth;

    /**
     * Screen coordinate of zeroLineValue; it stays 0 until saveOriginalData runs, and all
     * flattening and shifts are measured from it.
     */
    private float zeroLineCoordinate;

    protected WaveTransformationBase(Class typeOfSeriesRenderPassData, double zeroLineValue, float waveWidth) {
        super(typeOfSeriesRenderPassData);

        this.zeroLineValue = zeroLineValue;
        this.waveWidth = waveWidth;
    }

    protected abstract void prepareDataToTransformation();

    protected abstract void applyTransformationInternal(float currentDelta);

    @Override
    protected final void applyTransformation() {
        if (!((XSeriesRenderPassData) renderPassData).isValid()) {
            return;
        }

        final float currentDelta = getCurrentDelta();

        applyTransformationInternal(currentDelta);
    }

    protected void applyTransformationOnRenderPassDataChanged(final FloatValues values) {
        final float animationProgress = getCurrentTransformationValue();

        final float[] valuesItems = values.getItemsArray();

        final int pointsCount = ((XSeriesRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            // Point i starts moving once progress passes i*(1-waveWidth)/pointsCount, so the last
            // point starts before 1-waveWidth and still reaches a full fraction of 1 at progress
            // 1.
            float relativeProgress = (i * (1f - waveWidth)) / pointsCount;

            if (relativeProgress > animationProgress) {
                valuesItems[i] = zeroLineCoordinate;
            } else {
                // Example: with 4 points, waveWidth 0.5 and progress 0.5, point 2 starts at 0.25
                // and gets fraction 0.5, so a value of 100 with the zero line at 200 becomes 150.
                relativeProgress = (animationProgress - relativeProgress) / waveWidth;
                if (relativeProgress > 1f) relativeProgress = 1f;

                final float shift = (valuesItems[i] - zeroLineCoordinate) * relativeProgress;
                valuesItems[i] = zeroLineCoordinate + shift;
            }
        }
    }

    protected void transformValues(float currentDelta, FloatValues values, FloatValues originalValues) {
        final float animationProgress = getCurrentTransformationValue();

        final float[] valuesItems = values.getItemsArray();
        final int pointsCount = ((XSeriesRenderPassData) renderPassData).pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            float relativeProgress = (i * (1f - waveWidth)) / pointsCount;

            if (relativeProgress > animationProgress) {
                continue;
            }

            // Fraction reached at progress minus currentDelta, so each call adds only the step
            // between the two fractions and values accumulate across calls.
            float lowerRelativeProgress = animationProgress - currentDelta - relativeProgress;
            if (lowerRelativeProgress < 0f) {
                lowerRelativeProgress = 0f;
            }

            lowerRelativeProgress = lowerRelativeProgress / waveWidth;
            if (lowerRelativeProgress > 1f) {
                lowerRelativeProgress = 1f;
            }

            relativeProgress = (animationProgress - relativeProgress) / waveWidth;
            if (relativeProgress > 1f) {
                relativeProgress = 1f;
            }

            // With the numbers above and currentDelta 0.1, the fractions are 0.3 and 0.5, so an
            // original of 100 moves by (100-200)*0.2 = -20.
            final float shift = (originalValues.get(i) - zeroLineCoordinate) * (relativeProgress - lowerRelativeProgress);
            valuesItems[i] += shift;
        }
    }

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    @Override
    public final void onAnimationStart(float delta) {
        super.onAnimationStart(delta);

        if (!((XSeriesRenderPassData) renderPassData).isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    @Override
    protected void saveOriginalData() {
        zeroLineCoordinate = ((XSeriesRenderPassData) renderPassData).getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

}
