/*
 * Creates the Canvas-based textures, brushes, pens and fonts for AssetManagerBase, choosing the
 * concrete brush or pen class from the runtime type of the style. Each brush or pen style type
 * maps to an integer id given to AndroidBrush or AndroidPen: 0 for linear gradient, 1 for radial
 * gradient, 2 for solid and 3 for texture. That id later decides how the object's paint is
 * prepared before each draw.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.ixvevio.drawing.common.AssetManagerBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.common.TexturePenStyle;

public final class AndroidAssetManager extends AssetManagerBase
{

    @Override
    public final IPixelTexture2D createTexture(Bitmap bitmap, RectF sourceSize)
    {
        // The bitmap and its source rectangle go straight into a CanvasTexture.
        return new CanvasTexture(bitmap, sourceSize);
    }

    @Override
    public final IPixelTexture2D createTexture(int iWidth, int iHeight)
    {
        return new CanvasTexture(iWidth, iHeight);
    }

    @Override
    public final ICanvasTexture2D createCanvasTexture(int iWidth, int iHeight)
    {
        // The same CanvasTexture class serves as both a pixel texture and a drawable canvas
        // texture.
        return new CanvasTexture(iWidth, iHeight);
    }

    @Override
    protected final IBrush2D createNewBrushFrom(
            BrushStyle style, TextureMappingMode mappingMode, float opacity)
    {
        // A solid style uses the three-argument constructor, which fixes id 2 and sets the paint
        // colour once; the other styles pass their id and build a shader at draw time.
        if (style instanceof SolidBrushStyle)
        {
            return new AndroidBrush((SolidBrushStyle) style, opacity, mappingMode);
        }
        if (style instanceof LinearGradientBrushStyle)
        {
            return new AndroidBrush((LinearGradientBrushStyle) style, opacity, mappingMode, 0);
        }
        if (style instanceof RadialGradientBrushStyle)
        {
            return new AndroidBrush((RadialGradientBrushStyle) style, opacity, mappingMode, 1);
        }
        if (style instanceof TextureBrushStyle)
        {
            return new AndroidBrush((TextureBrushStyle) style, opacity, mappingMode, 3);
        }
        // A null style matches no instanceof check and also ends here.
        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    protected final IFont createNewFontFrom(FontStyle fontStyle) {
        return new AndroidFont(fontStyle);
    }

    @Override
    protected final IPen2D createNewPenFrom(PenStyle penStyle, float opacity) {
        // Solid pens get id 2, for which AndroidPen.prepareStyle does nothing, because the BasePen
        // constructor has already set up the paint.
        if (penStyle instanceof SolidPenStyle) {
            return new AndroidPen((SolidPenStyle) penStyle, opacity, 2);
        }
        if (penStyle instanceof LinearGradientPenStyle) {
            return new AndroidPen((LinearGradientPenStyle) penStyle, opacity, 0);
        }
        if (penStyle instanceof RadialGradientPenStyle) {
            return new AndroidPen((RadialGradientPenStyle) penStyle, opacity, 1);
        }
        if (penStyle instanceof TexturePenStyle) {
            return new AndroidPen((TexturePenStyle) penStyle, opacity, 3);
        }
        // A null or unknown pen style raises UnsupportedOperationException, while an unknown brush
        // style raises IllegalArgumentException.
        throw new UnsupportedOperationException("Unsupported pen style");
    }
}
