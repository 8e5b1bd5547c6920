package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.IDisposable;

/**
 * An image that a render context can draw as a sprite or stretch over a rectangle.
 */
public interface ITexture2D extends IDisposable
{
    int getWidth();

    int getHeight();
}
