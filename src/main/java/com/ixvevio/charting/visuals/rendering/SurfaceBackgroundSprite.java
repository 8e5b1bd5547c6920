/*
 * Caches the surface's background Drawable as a texture the size of the surface and draws it at
 * (0,0) on every frame. A hash combining the drawable's hashCode with the width and height decides
 * when the texture must be rebuilt. The rebuilt texture is stored in the asset manager under this
 * sprite's own ResourceId, so later frames can fetch it instead of repainting.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

final class SurfaceBackgroundSprite extends DisposableBase {
    private final IIxveVioSurface surface;
    /**
     * Fixed key under which the texture is stored in, and looked up from, the asset manager.
     */
    private final ResourceId textureId = new ResourceId();

    /**
     * Hash of the background and size used for the last stored texture; a mismatch forces a
     * rebuild.
     */
    private int cachedHash = -32;

    SurfaceBackgroundSprite(final IIxveVioSurface surface) {
        this.surface = surface;
    }

    public final void drawBackground(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        final Drawable background = surface.getBackground();

        final int width = surface.getWidth();
        final int height = surface.getHeight();

        // Hash = 31 × (31 × backgroundHash + width) + height. With no background at 800×600: 31 ×
        // 800 = 24800, then 31 × 24800 + 600 = 769400.
        int hash = 31 * (background != null ? background.hashCode() : 0) + width;
        hash = 31 * hash + height;

        ITexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureId, width, height, ITexture2D.class);

        // recreate the texture when it is missing or the background or size changed
        if (texture == null || cachedHash != hash) {
            Canvas canvas;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            final IPixelTexture2D pixelTexture;
            try {
                canvas = new Canvas(bitmap);

                if (background != null) {
                    // Draws a mutated copy from the constant state, so setBounds does not alter
                    // the view's own drawable.
                    Drawable clonedDrawable = background.getConstantState().newDrawable().mutate();
                    clonedDrawable.setBounds(0, 0, width, height);
                    clonedDrawable.draw(canvas);
                }

                pixelTexture = assetManager.createTexture(bitmap);
            } finally {
                // The bitmap is recycled once a texture has been created from it, and also when
                // creation throws.
                bitmap.recycle();
            }

            assetManager.storeResource(textureId, pixelTexture);
            cachedHash = hash;
            texture = pixelTexture;
        }

        renderContext.drawSprite(texture, 0, 0);
    }

    @Override
    public void dispose() {

    }
}
