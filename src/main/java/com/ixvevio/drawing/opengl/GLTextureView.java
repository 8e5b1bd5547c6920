/*
 * A TextureView that hosts OpenGL drawing through a GLTextureListener, which is fed by a
 * MyGLRenderer wrapped around a GLTextureViewDrawer. The drawer calls back into this view's
 * renderer field on each frame. A renderer installed with setRenderer receives attach, detach and
 * size-change callbacks, and drawing happens only after LicenseValidator has set the licensed
 * flag. Hit testing and coordinate mapping are delegated to ViewUtil.
 */
package com.ixvevio.drawing.opengl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

public class GLTextureView extends TextureView implements IRenderSurface {
	
	private final GLTextureListener textureListener;

	/**
	 * Type id 0 makes the drawer read renderer and licensed from this view.
	 */
	private final IDrawable drawable = new GLTextureViewDrawer(this);
	/**
	 * Package-private so that GLTextureViewDrawer can read it on every frame.
	 */
	IRenderSurfaceRenderer renderer;

	public GLTextureView(Context context) {
		super(context);
		// Each constructor builds its own renderer and listener because textureListener is final
		// and has to be assigned in every constructor body.
		MyGLRenderer glRenderer = new MyGLRenderer(drawable);
		textureListener = new GLTextureListener(glRenderer);

		init();
	}

	public GLTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MyGLRenderer glRenderer = new MyGLRenderer(drawable);
		textureListener = new GLTextureListener(glRenderer);

		init();
	}

	public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MyGLRenderer glRenderer = new MyGLRenderer(drawable);
		textureListener = new GLTextureListener(glRenderer);

		init();
	}

	@TargetApi(21) public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		MyGLRenderer glRenderer = new MyGLRenderer(drawable);
		textureListener = new GLTextureListener(glRenderer);

		init();
	}

	private void init() {
		// A non-opaque TextureView lets content behind it show through, which is why
		// supportsTransparency returns true.
		this.setOpaque(false);
		setSurfaceTextureListener(textureListener);

		// Sets licensed. Until then it stays false and the drawer skips every frame.
		new LicenseValidator().validate(this);
	}
	
	boolean licensed;
	
	@Override public void exportToBitmap(Bitmap bitmap) {
		BitmapExporter.export(bitmap, drawable);
	}

	@Override
	@NonNull
	public final View getView() {
		return this;
	}

	@Override
	public void invalidateElement() {
		// Only raises a flag on the listener, so no drawing happens during this call.
		textureListener.renderRequested = true;
	}

	@Override
	public final boolean supportsTransparency() {
		return true;		// TextureView supports transparency
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Reads the field once, so a setRenderer call in between cannot swap the renderer between
		// the null check and the call.
		final IRenderSurfaceRenderer current = this.renderer;
		if (current != null) {
			current.onSurfaceSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public void setRenderer(IRenderSurfaceRenderer renderer) {
		// Setting the same renderer again, null included, fires no detach or attach callbacks.
		if (this.renderer == renderer) {
			return;
		}

		// The old renderer is detached before the new one is stored and attached, so two renderers
		// are never attached at once.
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
