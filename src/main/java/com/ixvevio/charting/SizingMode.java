package com.ixvevio.charting;

/**
 * Whether a size is in pixels (Absolute) or in units that share the space left over (Relative).
 */
public enum SizingMode {
    Absolute,
    Relative
}
