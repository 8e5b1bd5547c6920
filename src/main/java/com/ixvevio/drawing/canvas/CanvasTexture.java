/*
 * Holds an ARGB_8888 bitmap that the canvas render context draws as a texture, uploads pixels
 * into, or wraps in a Canvas to draw into. The bitmap is either blank at a given size or cut from
 * a region of a source bitmap, where the region is given as fractions of the source size. bounds
 * always spans the whole bitmap and serves as the source rectangle for drawBitmap, and dispose
 * recycles the bitmap.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPixelTexture2D;

final class CanvasTexture extends DisposableBase implements ICanvasTexture2D, IPixelTexture2D {
    final Bitmap bitmap;
    final Rect bounds;

    public CanvasTexture(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bounds = new Rect(0, 0, width, height);
    }

    public CanvasTexture(Bitmap sourceBitmap, RectF sourceRect) {
        final int width = sourceBitmap.getWidth();
        final int height = sourceBitmap.getHeight();

        // sourceRect is in 0..1 units of the source size, and each result is truncated. For
        // example, a 200x100 source with rect (0.25, 0.5, 0.75, 1) yields left 50, top 50, width
        // 100, height 50.
        final int bitmapLeft = (int) (sourceRect.left * width);
        final int bitmapTop = (int) (sourceRect.top * height);
        final int bitmapWidth = (int) (sourceRect.width() * width);
        final int bitmapHeight = (int) (sourceRect.height() * height);
        final Bitmap created = Bitmap.createBitmap(sourceBitmap, bitmapLeft, bitmapTop, bitmapWidth, bitmapHeight);
        // The platform may hand back the source itself; keep an own copy so dispose leaves the source intact.
        bitmap = created == sourceBitmap ? created.copy(created.getConfig(), false) : created;

        // Measured from the resulting bitmap, so bounds matches whatever size createBitmap or copy
        // actually produced.
        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public final int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public final int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public final void dispose() {
        // Once recycled, the bitmap cannot be drawn or written, so the texture must not be used
        // after dispose.
        bitmap.recycle();
    }
}
