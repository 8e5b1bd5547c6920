/*
 * Draws markers by rendering the shape once into a bitmap texture and stamping that texture at
 * each point. An ISpritePointMarkerDrawer paints the shape on an Android canvas. A
 * SpritePointMarkerCache, stored in the asset manager under this marker's resource id, turns that
 * drawing into one texture per pen and brush pair. onDraw passes the texture to drawSprites. The
 * cache is replaced when the marker size changes.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

public class SpritePointMarker extends BasePointMarker {
    public interface ISpritePointMarkerDrawer {
        void onDraw(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint);
    }

    private final ISpritePointMarkerDrawer drawer;
    @NonNull
    private final ResourceId resourceId = new ResourceId();

    public SpritePointMarker(@NonNull final ISpritePointMarkerDrawer spritePointMarkerDrawer) {
        Guard.notNull(spritePointMarkerDrawer, "callback");

        drawer = spritePointMarkerDrawer;
    }

    @Override
    public void onDraw(@NonNull IRenderContext2D renderContext, @NonNull IAssetManager2D assetManager2D, @NonNull PenStyle strokePaint, @NonNull BrushStyle fillPaint, float scale, @NonNull float[] vectors, int start, int end) {
        final int width = getWidth();
        final int height = getHeight();
        final ITexture2D texture2D = getTargetTexture(assetManager2D, strokePaint, fillPaint, width, height);
        // The origin is shifted back by half the marker size before the sprites are drawn: a 20x10
        // marker translates by (-10, -5).
        final float originX = -width / 2.0f;
        final float originY = -height / 2.0f;

        // save and restore keep the translation from affecting later drawing on the same context.
        renderContext.save();
        renderContext.translate(originX, originY);
        renderContext.drawSprites(texture2D, vectors, start, end, scale);
        renderContext.restore();
    }

    @NonNull
    private ITexture2D getTargetTexture(@NonNull IAssetManager2D assetManager2D, @NonNull PenStyle strokePaint, @NonNull BrushStyle fillPaint, int width, int height) {
        SpritePointMarkerCache cache = AssetManagerUtil.tryGetResource(assetManager2D, resourceId, SpritePointMarkerCache.class);

        // a cache made for another marker size is replaced
        if (cache == null || cache.markerWidth != width || cache.markerHeight != height) {
            // Whatever is stored under the id is disposed before the new cache takes its place.
            assetManager2D.disposeResource(resourceId);

            cache = new SpritePointMarkerCache(width, height, drawer);

            assetManager2D.storeResource(resourceId, cache);

        }

        // The cache creates a texture only for a pen and brush pair it has not seen yet.
        return cache.getTexture(assetManager2D, strokePaint, fillPaint);
    }
}
