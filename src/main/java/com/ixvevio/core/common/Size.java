package com.ixvevio.core.common;

/**
 * An immutable width and height in pixels, such as the viewport size that a layout pass gives.
 * Two sizes are equal when both dimensions are equal.
 */
public final class Size {
    public static final Size Empty = new Size(0, 0);

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * True when either dimension is zero or less, so nothing can be drawn in it.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public boolean isOnePixelSize() {
        return width == 1 && height == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
