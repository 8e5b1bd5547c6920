package com.ixvevio.drawing.common;

/**
 * How a brush's gradient or texture is laid out: over each drawn primitive's own bounds, or once
 * over the whole viewport.
 */
public enum TextureMappingMode
{
    PerPrimitive,
    PerScreen
}
