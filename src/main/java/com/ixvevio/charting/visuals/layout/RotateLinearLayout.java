package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rotation layout that either keeps its content upright or turns it a quarter turn
 * anticlockwise, so that text reads along a horizontal axis's markers.
 */
public class RotateLinearLayout extends RotationLayout {
    public RotateLinearLayout(Context context) {
        super(context);
    }

    public RotateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setShouldRotate(boolean shouldRotate) {
        setRotationAngle(shouldRotate ? -90f : 0f);
    }
}
