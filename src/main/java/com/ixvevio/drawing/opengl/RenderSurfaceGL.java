/*
 * A GLSurfaceView that draws the installed IRenderSurfaceRenderer with OpenGL ES 2.0, passing
 * through MyGLRenderer and a GLTextureViewDrawer with type id 1. Frames are rendered only after
 * invalidateElement, and the GL thread is paused and resumed as the view leaves and joins a
 * window. Drawing also needs the licensed flag, which LicenseValidator sets during init.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

public class RenderSurfaceGL extends GLSurfaceView implements IRenderSurface {
	/**
	 * Kept as a field so that surfaceDestroyed can reach it on the GL thread.
	 */
	final MyGLRenderer glRenderer;
	private final IDrawable drawable = new GLTextureViewDrawer(this);

	IRenderSurfaceRenderer renderer;

	public RenderSurfaceGL(Context context) {
		super(context);
		glRenderer = new MyGLRenderer(drawable);
		init();
	}

	public RenderSurfaceGL(Context context, AttributeSet attrs) {
		super(context, attrs);
		glRenderer = new MyGLRenderer(drawable);
		init();
	}

	private void init() {
		// Create an OpenGL ES 2.0 context.
		setEGLContextClientVersion(2);
		// Requests 8 bits for each RGBA channel, a 16-bit depth buffer and no stencil buffer, and
		// the holder format below matches this.
		setEGLConfigChooser(8, 8, 8, 8,
			16, 0);

		getHolder().setFormat(PixelFormat.RGBA_8888);

		// The EGL version and config must be set before the renderer is installed, and the render
		// mode only after it.
		setRenderer(glRenderer);

		// Render the view only when there is a change in the drawing data
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// The null argument picks the RenderSurfaceGL branch of the validator.
		LicenseValidator licenseValidator = new LicenseValidator(null);
		licenseValidator.validate(this);
	}

	boolean licensed;
	
	public void exportToBitmap(Bitmap bitmap) {
		BitmapExporter.export(bitmap, drawable);
	}

	@Override
	@NonNull
	public final View getView() {
		return this;
	}

	@Override
	public void invalidateElement() {
		requestRender();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Pausing and resuming follow window attachment, so the host does not have to forward its
		// own lifecycle calls.
		onResume();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// The GL thread is paused before the base class tears down the view.
		onPause();

		super.onDetachedFromWindow();
	}

	@Override
	public final boolean supportsTransparency() {
		// Unlike GLTextureView, this surface reports that it is not transparent.
		return false;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		final IRenderSurfaceRenderer current = this.renderer;
		if (current != null) {
			current.onSurfaceSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Queued onto the GL thread before the base class releases the surface, so the renderer
		// can clean up while the GL thread is still running.
		queueEvent(new Runnable() {
			@Override
			public final void run() {
				glRenderer.onSurfaceDestroyed();
			}
		});

		super.surfaceDestroyed(holder);
	}

	@Override
	public void setRenderer(IRenderSurfaceRenderer renderer) {
		if (this.renderer == renderer) {
			return;
		}

		// As in GLTextureView, the old renderer is detached before the new one is attached, and
		// setting the same renderer again changes nothing.
		if (this.renderer != null) {
			this.renderer.onSurfaceDetached(this);
		}

		this.renderer = renderer;

		if (this.renderer != null) {
			this.renderer.onSurfaceAttached(this);
		}
	}

	@Override
	public final boolean isPointWithinBounds(float x, float y) {
		return ViewUtil.isPointWithinBounds(this, x, y);
	}

	@Override
	public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) {
		return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
	}

	@Override
	public final boolean getBoundsRelativeTo(Rect result, IHitTestable hitTestable) {
		return ViewUtil.getBoundsRelativeTo(this, hitTestable, result);
	}

	@Override
	public final boolean getBoundsRelativeTo(RectF result, IHitTestable hitTestable) {
		return ViewUtil.getBoundsRelativeTo(this, hitTestable, result);
	}

	@Override
	public final boolean translatePoint(PointF xy, IHitTestable hitTestable) {
		return ViewUtil.translatePoint(this, xy, hitTestable);
	}
}
