package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.IDrawable;

/**
 * Exports a GL surface's content: the surface's drawable draws into the bitmap through a Canvas
 * render context, as MyGLRenderer draws each frame, so no GL context is needed.
 */
final class BitmapExporter {

    private BitmapExporter() {
    }

    static void export(Bitmap bitmap, IDrawable drawable) {
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        final AndroidAssetManager assetManager = new AndroidAssetManager();
        renderContext.attachCanvas(new Canvas(bitmap));
        try {
            drawable.onDraw(renderContext, assetManager);
        } finally {
            renderContext.detachCanvas();
            assetManager.dispose();
        }
    }
}
