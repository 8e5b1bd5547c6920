package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Bitmap;

/**
 * A gradient of colours at stops from 0 to 1, used to colour heatmap cells by their value. The
 * colours given are spread evenly: two colours sit at 0 and 1.
 */
public class ColorMap {

    public final int[] colors;
    public final float[] stops;

    public ColorMap(int... colors) {
        this.colors = colors;
        this.stops = new float[colors.length];

        final int last = colors.length - 1;
        for (int i = 0; i < colors.length; i++) {
            stops[i] = last > 0 ? (float) i / last : 0f;
        }
    }

    /**
     * The colour at position t from 0 to 1, blended channel by channel between the stops around
     * it. Positions outside the stops take the nearest end colour.
     */
    private int colorAt(float t) {
        final int last = colors.length - 1;
        if (t <= stops[0])
            return colors[0];
        if (t >= stops[last])
            return colors[last];

        int i = 1;
        while (stops[i] < t)
            i++;

        final float span = stops[i] - stops[i - 1];
        final float f = span > 0 ? (t - stops[i - 1]) / span : 1f;
        final int from = colors[i - 1];
        final int to = colors[i];

        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            final int a = (from >>> shift) & 0xFF;
            final int b = (to >>> shift) & 0xFF;
            result |= (Math.round(a + (b - a) * f) & 0xFF) << shift;
        }
        return result;
    }

    /**
     * Draws the colour map from left to right into a new bitmap of the given size. The caller
     * recycles it.
     */
    public static Bitmap createColorMapBitmap(ColorMap colorMap, int width, int height) {
        final int[] row = new int[width];
        for (int x = 0; x < width; x++) {
            row[x] = colorMap.colorAt(width > 1 ? (float) x / (width - 1) : 0f);
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        return bitmap;
    }
}
