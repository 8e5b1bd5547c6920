/*
 * Checks that a canvas render surface shows its renderer's drawing only once its licence flag is
 * set, and stays fully transparent otherwise. The export helper lays the surface out at 20 x 20
 * and copies it into a bitmap of that size. The pixel checks then probe inside and just outside
 * each shape's edges.
 */
package com.ixvevio.drawing.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderSurfaceTest {

    /**
     * Draws a red horizontal line through row 5 and a blue rectangle over 2..8 x 10..16.
     */
    private static final class LineAndRectRenderer implements IRenderSurfaceRenderer {
        /**
         * Set through onSurfaceAttached when setRenderer runs and cleared on detach; a resize uses
         * it to ask the surface to redraw.
         */
        IRenderSurface attachedTo;

        @Override
        public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
            // A y of 5.5 centres the 1 px line on pixel row 5, so row 5 is fully red while row 3
            // stays untouched.
            renderContext.drawLine(0, 5.5f, 20, 5.5f, assetManager.createPen(new SolidPenStyle(Color.RED, false, 1f, null)));
            // The fill covers columns 2 to 7 and rows 10 to 15, because its right and bottom edges
            // are exclusive; the checks at (8, 12) and (5, 16) confirm this.
            renderContext.fillRect(2, 10, 8, 16, assetManager.createBrush(new SolidBrushStyle(Color.BLUE)));
        }

        @Override
        public void onSurfaceAttached(IRenderSurface surface) {
            attachedTo = surface;
        }

        @Override
        public void onSurfaceDetached(IRenderSurface surface) {
            attachedTo = null;
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // Assumes the surface was attached first; before that, attachedTo is still null.
            attachedTo.invalidateElement();
        }
    }

    private static Bitmap export(RenderSurface surface) {
        surface.layout(0, 0, 20, 20);
        final Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        surface.exportToBitmap(bitmap);
        return bitmap;
    }

    @Test
    public void drawsWhatItsRendererDrawsOnceLicensed() {
        final RenderSurface surface = new RenderSurface(RuntimeEnvironment.getApplication());
        final LineAndRectRenderer renderer = new LineAndRectRenderer();
        surface.setRenderer(renderer);
        // setRenderer reports the attachment to the renderer at once, before any layout or
        // drawing.
        assertSame(surface, renderer.attachedTo);
        // The test stands behind the licence check by setting the flag that the validator writes.
        surface.licenseValid = true;

        final Bitmap bitmap = export(surface);

        assertEquals(Color.RED, bitmap.getPixel(10, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 3));
        assertEquals(Color.BLUE, bitmap.getPixel(2, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(7, 15));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(8, 12));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 16));
    }

    @Test
    public void refusedLicenceLeavesTheSurfaceBlank() {
        final RenderSurface surface = new RenderSurface(RuntimeEnvironment.getApplication());
        surface.setRenderer(new LineAndRectRenderer());
        // The flag starts false, and this test leaves it so.
        assertFalse(surface.licenseValid);

        final Bitmap bitmap = export(surface);

        for (int y = 0; y < 20; y++)
            for (int x = 0; x < 20; x++)
                assertEquals(Color.TRANSPARENT, bitmap.getPixel(x, y));
    }
}
