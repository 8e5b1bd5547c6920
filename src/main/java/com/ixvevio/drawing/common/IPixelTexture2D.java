package com.ixvevio.drawing.common;

/**
 * A texture written pixel by pixel, through {@link IRenderContext2D#setTexturePixels}.
 */
public interface IPixelTexture2D extends ITexture2D
{
}
