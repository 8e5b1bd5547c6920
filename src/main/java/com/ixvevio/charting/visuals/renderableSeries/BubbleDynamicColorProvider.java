package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * Hands the drawing manager a bubble texture for each palette colour: an oval of that colour,
 * the size of the series' bubble texture, painted once and kept until disposed. The series keeps
 * this provider in the asset manager between draws.
 */
final class BubbleDynamicColorProvider extends DisposableBase implements IDynamicPathColorProvider {

    private final BubbleTextureMarker textureMarker;
    private final IRenderContext2D renderContext;
    private final IAssetManager2D assetManager;

    private final SparseArray<BubbleTextureMarker> markers = new SparseArray<>();

    BubbleDynamicColorProvider(BubbleTextureMarker textureMarker, IRenderContext2D renderContext, IAssetManager2D assetManager) {
        this.textureMarker = textureMarker;
        this.renderContext = renderContext;
        this.assetManager = assetManager;
    }

    @Override
    public IPathColor getDefaultPathColor() {
        return textureMarker;
    }

    @Override
    public IPathColor getPathColor(final int color) {
        BubbleTextureMarker marker = markers.get(color);
        if (marker == null) {
            final ITexture2D source = textureMarker.texture;
            final ICanvasTexture2D texture = assetManager.createCanvasTexture(source.getWidth(), source.getHeight());

            renderContext.drawCanvasTexture(texture, new Action1<Canvas>() {
                @Override
                public void execute(Canvas canvas) {
                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(color);

                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawOval(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                }
            });

            marker = new BubbleTextureMarker(texture);
            markers.put(color, marker);
        }
        return marker;
    }

    /**
     * Disposes the textures painted for palette colours; the series' own texture stays in the
     * asset manager.
     */
    @Override
    public void dispose() {
        for (int i = 0, size = markers.size(); i < size; i++) {
            markers.valueAt(i).texture.dispose();
        }
        markers.clear();
    }
}
