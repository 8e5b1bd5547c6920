package com.ixvevio.drawing.common;

/**
 * A texture drawn with Canvas calls, through {@link IRenderContext2D#drawCanvasTexture}.
 */
public interface ICanvasTexture2D extends ITexture2D
{
}
