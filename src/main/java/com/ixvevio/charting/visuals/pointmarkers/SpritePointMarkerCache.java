/*
 * Holds the sprite textures for one marker size, keyed by a combined hash of a pen style and a
 * brush style. A texture is created on the first request for a key by drawing into a temporary
 * bitmap. The two Paint objects are reused for every texture this cache draws. dispose passes the
 * texture map to tryDispose.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.PenStyle;

final class SpritePointMarkerCache extends DisposableBase {
    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final SparseArray textureCache = new SparseArray<ITexture2D>();

    private final SpritePointMarker.ISpritePointMarkerDrawer drawer;
    final int markerWidth;
    final int markerHeight;

    @NonNull
    final ITexture2D getTexture(@NonNull IAssetManager2D assetManager2D, @NonNull PenStyle penStyle, @NonNull BrushStyle brushStyle) {
        // The key combines both hashes in int arithmetic: a pen hash of 2 and a brush hash of 5
        // give 2 * 31 + 5 = 67.
        final int hashCode = penStyle.hashCode() * 31 + brushStyle.hashCode();
        ITexture2D texture2D = (ITexture2D) textureCache.get(hashCode);

        if (texture2D == null) {
            // Bitmap.createBitmap rejects a width or height of zero or less, so the marker size
            // must be set before the first draw.
            final Bitmap bitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);

            try {
                penStyle.initPaint(strokePaint);
                // The brush is set up with the bitmap bounds, so its paint covers exactly the
                // marker area.
                brushStyle.initPaint(fillPaint, 0, 0, markerWidth, markerHeight);

                final Canvas canvas = new Canvas(bitmap);

                drawer.onDraw(canvas, strokePaint, fillPaint);
                texture2D = assetManager2D.createTexture(bitmap);
            } finally {
                // The bitmap is recycled in finally, so it is freed even when drawing or texture
                // creation throws.
                bitmap.recycle();
            }

            // If an exception skips this put, the next request for the same key tries again.
            textureCache.put(hashCode, texture2D);
        }

        return texture2D;
    }

    SpritePointMarkerCache(int width, int height, @NonNull SpritePointMarker.ISpritePointMarkerDrawer callback) {
        markerWidth = width;
        markerHeight = height;
        drawer = callback;
    }

    @Override
    public final void dispose() {
        tryDispose(textureCache);
    }
}
