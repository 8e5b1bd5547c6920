package com.ixvevio.charting.visuals.pointmarkers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * A marker drawn at each point of the series it is attached to, with its own size, fill and
 * stroke.
 */
public interface IPointMarker extends IAttachable, IInvalidatableElement, IRenderSurfaceChangedListener {

    BrushStyle getFillStyle();

    PenStyle getStrokeStyle();

    int getWidth();

    int getHeight();

    /**
     * Draws the markers at the x, y pairs in vectors from start, count floats long, with the given
     * styles and opacity.
     */
    void onDraw(@NonNull IRenderContext2D renderContext, @NonNull IAssetManager2D assetManager2D, @NonNull PenStyle strokePaint,
                @NonNull BrushStyle fillPaint, float opacity, @NonNull float[] vectors, int start, int count);
}
