/*
 * Caches pens, brushes and fonts so that repeated requests with an equal style and arguments
 * return the same object, and keeps a map of disposable resources by id. Each create call folds
 * the style's hashCode with its extra arguments into an int key and looks that key up in a
 * SparseArray. On a miss it asks the subclass's matching createNew method and appends the result.
 * Texture creation is left wholly to subclasses, and dispose hands each cache and the resource map
 * to tryDispose.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IDisposable;

import java.util.HashMap;

public abstract class AssetManagerBase extends DisposableBase implements IAssetManager2D
{
    /**
     * Keyed by the int built in createFont, createPen or createBrush rather than by the style
     * objects; the values are the assets the subclass created.
     */
    private final SparseArray fontCache;
    private final SparseArray brushCache;
    private final SparseArray penCache;
    private final HashMap resourceMap;

    /**
     * Shared by every instance and passed as textureRect by createTexture(Bitmap).
     */
    private static RectF unitRect = new RectF(0, 0, 1, 1);

    protected AssetManagerBase() {
        this.fontCache = new SparseArray();
        this.brushCache = new SparseArray();
        this.penCache = new SparseArray();
        this.resourceMap = new HashMap();
    }

    @Override
    public void dispose() {
        tryDispose(fontCache);
        tryDispose(penCache);
        tryDispose(brushCache);
        tryDispose(resourceMap);
    }

    @Override
    public final IPen2D createPen(PenStyle style) {
        return createPen(style, 1f);
    }

    /**
     * The key is 31 * style.hashCode() plus the float bits of textureHeight, and both +0.0f and
     * -0.0f give 0 because they compare equal. Example: a style hash of 2 and a height of 1f gives
     * 62 + 1065353216 = 1065353278, and larger values wrap on int overflow. The overload without a
     * height passes 1f, so it shares entries with an explicit 1f.
     */
    @Override
    public final IPen2D createPen(PenStyle style, float textureHeight) {
        int key = style.hashCode();
        key = 31 * key + (textureHeight != +0.0f ? Float.floatToIntBits(textureHeight) : 0);

        IPen2D pen = (IPen2D) penCache.get(key);

        if (pen == null) {
            pen = createNewPenFrom(style, textureHeight);

            penCache.append(key, pen);
        }

        return pen;
    }

    protected abstract IPen2D createNewPenFrom(PenStyle style, float textureHeight);

    @Override
    public final IBrush2D createBrush(BrushStyle style) {
        return createBrush(style, TextureMappingMode.PerPrimitive, 1);
    }

    @Override
    public final IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode textureMappingMode) {
        return createBrush(brushStyle, textureMappingMode, 1);
    }

    /**
     * Uses the same scheme as createPen, with textureMappingMode's hash folded in between, so the
     * same style under another mode or size gets its own brush. The shorter overloads supply
     * PerPrimitive and 1.
     */
    @Override
    public final IBrush2D createBrush(BrushStyle style, TextureMappingMode textureMappingMode, float textureSize) {
        int key = style.hashCode();

        key = 31 * key + textureMappingMode.hashCode();
        key = 31 * key + (textureSize != +0.0f ? Float.floatToIntBits(textureSize) : 0);

        IBrush2D brush = (IBrush2D) brushCache.get(key);

        if (brush == null) {
            brush = createNewBrushFrom(style, textureMappingMode, textureSize);

            brushCache.append(key, brush);
        }

        return brush;
    }

    protected abstract IBrush2D createNewBrushFrom(BrushStyle style, TextureMappingMode textureMappingMode, float textureSize);

    @Override
    public final IFont createFont(FontStyle style) {
        int key = style.hashCode();

        IFont font = (IFont) fontCache.get(key);

        if (font == null) {
            font = createNewFontFrom(style);

            fontCache.append(key, font);
        }

        return font;
    }

    /**
     * Returns null when nothing is stored under id, as HashMap.get does.
     */
    @Override
    public final IDisposable getResource(ResourceId id) {
        return (IDisposable) resourceMap.get(id);
    }

    protected abstract IFont createNewFontFrom(FontStyle style);

    @Override
    public final IPixelTexture2D createTexture(Bitmap bitmap) {
        return createTexture(bitmap, unitRect);
    }

    public abstract IPixelTexture2D createTexture(Bitmap bitmap, RectF textureRect);

    @Override
    public abstract IPixelTexture2D createTexture(int width, int height);

    @Override
    public abstract ICanvasTexture2D createCanvasTexture(int width, int height);

    @Override
    public final void disposeResource(ResourceId id) {
        tryDispose((IDisposable) resourceMap.remove(id));
    }

    public final boolean hasResource(ResourceId id) {
        return resourceMap.containsKey(id);
    }

    /**
     * HashMap.put returns the value previously held for id, or null, so replacing a resource hands
     * the old one to tryDispose.
     */
    @Override
    public final void storeResource(ResourceId id, IDisposable resource) {
        IDisposable oldResource = (IDisposable) resourceMap.put(id, resource);

        tryDispose(oldResource);
    }
}
