package com.ixvevio.drawing.common;

/**
 * Base of the pen, brush and font styles that the asset manager turns into drawing resources.
 */
public abstract class Style
{
    /**
     * Whether anything drawn with this style can be seen.
     */
    public abstract boolean isVisible();
}
