/*
 * Connects a GL render surface to the renderer the user installed: it reads that surface's
 * renderer and licensed fields on each draw and forwards the call only when both allow it.
 * Exceptions thrown by the renderer are logged through IxveVioDebugLogger, so they do not escape
 * the GL draw loop.
 */
package com.ixvevio.drawing.opengl;

import android.view.View;

import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

final class GLTextureViewDrawer implements IDrawable {
	private final View renderSurface;

	public GLTextureViewDrawer(GLTextureView renderSurface) {
		this.typeId = 0;
		this.renderSurface = renderSurface;
	}

	public GLTextureViewDrawer(RenderSurfaceGL renderSurface) {
		this.typeId = 1;
		this.renderSurface = renderSurface;
	}

	@Override
	public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {

		switch (typeId) {
			// Any typeId other than 0 casts to RenderSurfaceGL, so a mismatched typeId and view
			// throw ClassCastException.
			default:
				final RenderSurfaceGL glSurfaceView = (RenderSurfaceGL) renderSurface;
				final IDrawable renderSurfaceRenderer2 = glSurfaceView.renderer;
				// Nothing is drawn when no renderer is set or the surface was not licensed.
				if (renderSurfaceRenderer2 != null && glSurfaceView.licensed) {
					try {
						renderSurfaceRenderer2.onDraw(renderContext, assetManager);
					} catch (Exception e) {
						IxveVioDebugLogger.instance().handleException(e);
					}
				}
				break;

			case 0:
				final GLTextureView textureView = (GLTextureView) renderSurface;
				final IDrawable renderSurfaceRenderer = textureView.renderer;
				if (renderSurfaceRenderer != null && textureView.licensed) {
					try {
						renderSurfaceRenderer.onDraw(renderContext, assetManager);
					} catch (Exception e) {
						IxveVioDebugLogger.instance().handleException(e);
					}
				}
				break;
		}
	}

	// 0 draws for a GLTextureView, any other value for a RenderSurfaceGL
	public int typeId = 0;

	/**
	 * The field initializer sets 0 first, and this body then overrides it. The typeId passed in
	 * must match the concrete class of renderSurface.
	 */
	public GLTextureViewDrawer(int typeId, View renderSurface) {
		this.typeId = typeId;
		this.renderSurface = renderSurface;
	}
}
