package com.ixvevio.drawing.canvas;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

/**
 * {@link RenderSurface} is a rendering surface implementation, based on Android {@link View} component
 * which supports transparency.
 */
public class RenderSurface extends View implements IRenderSurface {
    /**
     * Null until setRenderer is called; onDraw and onSizeChanged do nothing while it is null.
     */
    IRenderSurfaceRenderer renderer;

    private final CanvasRenderContext renderContext = new CanvasRenderContext();
    private final AndroidAssetManager assetManager = new AndroidAssetManager();
    /**
     * Field initializers run after the View super constructor, so isInEditMode() is usable here.
     * In a layout editor preview the renderer draws through BufferedDrawable, clipped to this
     * view's bounds; at run time it draws straight to the canvas.
     */
    private final IDrawable drawable = isInEditMode() ? new BufferedDrawable(this) : new DirectDrawable(this);

    /**
     * Stays false until the constructor's LicenseValidator call sets it. While it is false, onDraw
     * draws nothing.
     */
    boolean licenseValid;

    /**
     * Constructs {@link RenderSurface} view for Canvas-based rendering.
     * @param context Android context object
     */
    public RenderSurface(Context context) {
        super(context);
        // Every constructor validates after super(), so licenseValid is always set before the
        // first draw.
        new LicenseValidator().validate(this);
    }

    /**
     * Constructs {@link RenderSurface} view for Canvas-based rendering.
     * @param context Android context object
     * @param attrs attributes that will be used to initialize the View
     */
    public RenderSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LicenseValidator().validate(this);
    }

    /**
     * Constructs {@link RenderSurface} view for Canvas-based rendering.
     * @param context Android context object
     * @param attrs attributes that will be used to initialize the View
     * @param defStyleAttr default style attribute
     */
    public RenderSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LicenseValidator().validate(this);
    }

    /**
     * Constructs {@link RenderSurface} view for Canvas-based rendering.
     * @param context Android context object
     * @param attrs attributes that will be used to initialize the View
     * @param defStyleAttr default style attribute
     * @param defStyleRes desired default style resource
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RenderSurface(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        new LicenseValidator().validate(this);
    }

    /**
     * This implementation does not initiate rendering immediately and requests a rendering pass.
     * The rendering is performed in a next rendering pass.
     */
    @Override
    public void invalidateElement() {
        // postInvalidate may be called from any thread. The redraw happens in a later pass on the
        // UI thread.
        postInvalidate();
    }

    @Override
    public final boolean supportsTransparency() {
        return true;
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect dstRect, IHitTestable hitTestable) {
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, dstRect);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF dstRect, IHitTestable hitTestable) {
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, dstRect);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable hitTestable) {
        return ViewUtil.translatePoint(this, point, hitTestable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        final IRenderSurfaceRenderer renderer = this.renderer;
        // Drawing needs both an attached renderer and a valid license; otherwise the frame is left
        // blank.
        if (renderer != null && this.licenseValid)
        {
            try
            {
                // The canvas is attached only for the length of this call. The finally block
                // detaches it even when the renderer throws, so the context never keeps a canvas
                // from an earlier frame.
                renderContext.attachCanvas(canvas);
                drawable.onDraw(renderContext, assetManager);
            }
            catch (Exception e)
            {
                // Exceptions are logged and swallowed so one failed frame does not crash the
                // view's draw pass.
                IxveVioDebugLogger.instance().handleException(e);
            }
            finally
            {
                renderContext.detachCanvas();
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final IRenderSurfaceRenderer surfaceRenderer = this.renderer;
        if (surfaceRenderer != null) {
            // The renderer gets the new and old sizes so it can rebuild anything that depends on
            // the size.
            surfaceRenderer.onSurfaceSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer) {
        IRenderSurfaceRenderer oldRenderer = this.renderer;
        // Setting the same renderer again is a no-op, so it does not get a detach followed by an
        // attach.
        if (oldRenderer == renderer) return;
        // The old renderer is always detached before the new one is attached and stored.
        if (oldRenderer != null) oldRenderer.onSurfaceDetached(this);
        this.renderer = renderer;
        if (renderer != null) renderer.onSurfaceAttached(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Assets are released before the View itself detaches. A later attach reuses the same
        // manager instance.
        assetManager.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Exports the contents of the surface to the {@link Bitmap}
     *
     * @param bitmap the bitmap to draw into
     */
    @Override
    public void exportToBitmap(Bitmap bitmap)
    {
        Canvas canvas = new Canvas(bitmap);
        // draw() goes through onDraw, so the export is blank without a renderer or a valid
        // license. The output is clipped to the bitmap's size.
        draw(canvas);
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }
}
