/*
 * Checks that the asset manager turns pen and brush styles into Android paints, multiplying an
 * opacity factor into the colour's alpha and handing back the same pen for an equal request.
 * Native graphics mode gives bitmaps real pixels, so the fill helper paints a brush over the right
 * half of a 40 x 10 bitmap. The gradient test then reads colours back to tell the two mapping
 * modes apart.
 */
package com.ixvevio.drawing.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidAssetManagerTest {

    private final AndroidAssetManager assetManager = new AndroidAssetManager();

    @Test
    public void penStylesBecomeStrokePaintsWithTheOpacityAsAlpha() {
        final SolidPenStyle style = new SolidPenStyle(0xFF00FF00, true, 3f, null);
        final BasePen pen = (BasePen) assetManager.createPen(style, 0.5f);
        // An equal style at the same opacity returns the identical object, so the manager reuses a
        // pen it has already built.
        assertSame(pen, assetManager.createPen(new SolidPenStyle(0xFF00FF00, true, 3f, null), 0.5f));

        assertEquals(Paint.Style.STROKE, pen.paint.getStyle());
        assertEquals(3f, pen.paint.getStrokeWidth(), 0f);
        assertTrue(pen.paint.isAntiAlias());
        // Alpha 0xFF times 0.5 is 127.5, and the expected 0x7F is 127, so the fraction is dropped;
        // the RGB part stays as given.
        assertEquals(0x7F00FF00, pen.paint.getColor());
        assertNull(pen.paint.getPathEffect());
        assertFalse(pen.isTransparent());

        final BasePen dashed = (BasePen) assetManager.createPen(new SolidPenStyle(Color.RED, false, 1f, new float[]{4, 2}));
        assertNotNull(dashed.paint.getPathEffect());
        // A zero stroke width makes the pen report itself transparent, although its red is fully
        // opaque.
        assertTrue(assetManager.createPen(new SolidPenStyle(Color.RED, false, 0f, null)).isTransparent());
    }

    @Test
    public void solidBrushFillsWithTheOpacityBuiltIntoItsColour() {
        final BaseBrush brush = (BaseBrush) assetManager.createBrush(new SolidBrushStyle(0xFF0000FF), TextureMappingMode.PerPrimitive, 0.5f);
        assertEquals(Paint.Style.FILL, brush.paint.getStyle());
        assertEquals(0x7F0000FF, brush.paint.getColor());
    }

    @Test
    public void gradientBrushSpansTheRectOrTheCanvasByMappingMode() {
        // The points (0, 0) and (1, 0) are fractions of the area the mapping mode picks, so red
        // runs to blue across that area's width.
        final LinearGradientBrushStyle style = new LinearGradientBrushStyle(0, 0, 1, 0, Color.RED, Color.BLUE);

        final Bitmap perPrimitive = fill(assetManager.createBrush(style, TextureMappingMode.PerPrimitive));
        // Over the rect, red at its left edge and blue at its right.
        assertTrue(Color.red(perPrimitive.getPixel(20, 5)) > 240 && Color.blue(perPrimitive.getPixel(20, 5)) < 15);
        // Column 39's centre, 39.5, lies about 97% of the way from 20 to 40, so blue is near but
        // below 255; that is why the checks use margins rather than exact colours.
        assertTrue(Color.blue(perPrimitive.getPixel(39, 5)) > 240 && Color.red(perPrimitive.getPixel(39, 5)) < 15);

        // Over the whole 40 px canvas, the rect's left edge at 20 is half way from red to blue.
        final Bitmap perScreen = fill(assetManager.createBrush(style, TextureMappingMode.PerScreen));
        final int middle = perScreen.getPixel(20, 5);
        assertEquals(128f, Color.red(middle), 8f);
        assertEquals(128f, Color.blue(middle), 8f);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAnUnknownBrushStyle() {
        // This style implements every method and reports itself visible, yet createBrush still
        // throws, so a working initPaint alone does not make a style acceptable.
        assetManager.createBrush(new BrushStyle() {
            @Override
            public int getColor() {
                return Color.RED;
            }

            @Override
            public void initPaint(Paint paint, int destX, int destY, int width, int height) {
                paint.setColor(Color.RED);
            }

            @Override
            public boolean isVisible() {
                return true;
            }
        });
    }

    /**
     * Fills the right half, 20..40, of a 40 x 10 canvas.
     */
    private static Bitmap fill(IBrush2D brush) {
        final Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        ((BaseBrush) brush).fillRect(new Canvas(bitmap), new RectF(20, 0, 40, 10));
        return bitmap;
    }
}
