package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

/**
 * Draws the axis title with the title style, inside the title margins and placed by the title
 * gravity. On a vertical axis the title is turned to read upwards, unless its orientation says
 * otherwise.
 */
public class DefaultAxisTitleRenderer implements IAxisTitleRenderer, Action1<Canvas> {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final Rect container = new Rect();
    private final Rect textRect = new Rect();
    private final ResourceId textureResourceId = new ResourceId();
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();

    private IAxis axis;
    private StaticLayout layout;
    private AxisTitleOrientation orientation;
    private int desiredWidth;
    private int desiredHeight;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
        layout = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    /**
     * The orientation is resolved again on the next measure.
     */
    @Override
    public void onAxisLayoutChanged() {
        orientation = null;
    }

    @Override
    public int getDesiredHeight() {
        return desiredHeight;
    }

    @Override
    public int getDesiredWidth() {
        return desiredWidth;
    }

    @Override
    public void measure() {
        final CharSequence title = axis.getAxisTitle();
        final FontStyle titleStyle = axis.getTitleStyle();
        desiredWidth = 0;
        desiredHeight = 0;

        if (TextUtils.isEmpty(title) || titleStyle == null) {
            layout = null;
            return;
        }

        titleStyle.initPaint(paint);
        final int textWidth = (int) Math.ceil(Layout.getDesiredWidth(title, paint));
        layout = StaticLayout.Builder.obtain(title, 0, title.length(), paint, Math.max(textWidth, 1)).setIncludePad(false).build();

        orientation = axis.getAxisTitleOrientation();
        if (orientation == null || orientation == AxisTitleOrientation.Auto) {
            orientation = axis.isHorizontalAxis() ? AxisTitleOrientation.Horizontal : AxisTitleOrientation.Vertical;
        }

        // The size across the axis is what the title takes on screen: along is its width and
        // across its height, so a turned title is as wide as the text is high.
        final boolean turned = orientation != AxisTitleOrientation.Horizontal;
        final int along = turned ? layout.getHeight() : layout.getWidth();
        final int across = turned ? layout.getWidth() : layout.getHeight();
        if (axis.isHorizontalAxis()) {
            desiredHeight = across + axis.getAxisTitleMarginTop() + axis.getAxisTitleMarginBottom();
        } else {
            desiredWidth = along + axis.getAxisTitleMarginLeft() + axis.getAxisTitleMarginRight();
        }
    }

    @Override
    public void onLayout(Rect axisBounds) {
        bounds.set(axisBounds);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        if (layout == null || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }

        regionContext.onBeginDrawing(renderContext, bounds, true);
        try {
            final int width = regionContext.getViewportWidth();
            final int height = regionContext.getViewportHeight();
            ICanvasTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, width, height, ICanvasTexture2D.class);
            if (texture == null) {
                texture = assetManager.createCanvasTexture(width, height);
                assetManager.storeResource(textureResourceId, texture);
            }
            regionContext.drawCanvasTexture(texture, this);
            regionContext.drawTexture(texture, 0f, 0f, width, height);
        } finally {
            regionContext.onEndDrawing();
        }
    }

    /**
     * Draws the title into the texture, which covers the title bounds.
     */
    @Override
    public void execute(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        container.set(axis.getAxisTitleMarginLeft(), axis.getAxisTitleMarginTop(),
                bounds.width() - axis.getAxisTitleMarginRight(), bounds.height() - axis.getAxisTitleMarginBottom());

        final boolean turned = orientation != AxisTitleOrientation.Horizontal;
        final int boxWidth = turned ? layout.getHeight() : layout.getWidth();
        final int boxHeight = turned ? layout.getWidth() : layout.getHeight();
        Gravity.apply(axis.getAxisTitleGravity(), boxWidth, boxHeight, container, textRect);

        canvas.save();
        if (turned) {
            // Turned a quarter counter-clockwise, the text reads from bottom to top.
            canvas.translate(textRect.left, textRect.bottom);
            canvas.rotate(-90);
        } else {
            canvas.translate(textRect.left, textRect.top);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onRenderSurfaceChanged() {
        // The layout is built again by the measure that the axis' forced invalidation brings.
        layout = null;
    }
}
