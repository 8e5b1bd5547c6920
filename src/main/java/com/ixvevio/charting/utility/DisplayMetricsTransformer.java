/*
 * Converts lengths in dips, inches, millimetres, points and scaled pixels into whole screen
 * pixels, using the display metrics taken from the context's resources at construction. Each
 * public method only picks the TypedValue unit and passes it to one shared conversion.
 */
package com.ixvevio.charting.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts device independent pixels and other units to physical pixels.
 */
public final class DisplayMetricsTransformer implements IDisplayMetricsTransformer {
    private final DisplayMetrics displayMetrics;

    public DisplayMetricsTransformer(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int transformFromDeviceIndependentPixels(float dips) {
        return toPixels(dips, TypedValue.COMPLEX_UNIT_DIP);
    }

    public int transformFromInches(float inches) {
        return toPixels(inches, TypedValue.COMPLEX_UNIT_IN);
    }

    public int transformFromMillimeters(float mms) {
        return toPixels(mms, TypedValue.COMPLEX_UNIT_MM);
    }

    public int transformFromPoints(float pts) {
        return toPixels(pts, TypedValue.COMPLEX_UNIT_PT);
    }

    public int transformFromScaledPixels(float scaledPixels) {
        return toPixels(scaledPixels, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * applyDimension scales the value by the metrics for the unit, and Math.round gives the
     * nearest pixel; for example, 1.5 dp at density 2.0 is 3.0, giving 3, and 0.3 dp at density
     * 1.5 is 0.45, giving 0.
     */
    private int toPixels(final float value, final int unit) {
        return Math.round(TypedValue.applyDimension(unit,  value, displayMetrics));
    }
}
