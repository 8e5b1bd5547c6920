package com.ixvevio.drawing.common;

import android.graphics.Paint;

/**
 * Base for fill styles. equals and hashCode key the asset manager's brush cache.
 */
public abstract class BrushStyle extends Style
{
    /**
     * The single colour that represents this style.
     */
    public abstract int getColor();

    /**
     * Sets up the paint to fill the destination rectangle, in pixels, with this style.
     */
    public abstract void initPaint(Paint paint, int destX, int destY, int width, int height);
}
