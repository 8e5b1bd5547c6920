/*
 * Checks the license once and stores the result in the licensed flag of whichever GL surface it is
 * given, with kind choosing the surface class. When the object is of a different class, the flag
 * keeps its default value of false.
 */
package com.ixvevio.drawing.opengl;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class LicenseValidator extends Credentials implements ILicenseProvider {
	
	@Override
	public final void validate(Object license) {
		
		switch (kind) {
		case 0:
		// Any unknown kind is handled as a GLTextureView.
		default:
			validateTextureView(license);
			break;
			
		case 1:
			validateRenderSurfaceGL(license);
			break;
		}
		
	}
	
	private void validateTextureView(Object license) {
		if (license instanceof GLTextureView) {
			final GLTextureView renderSurface = (GLTextureView)license;
			renderSurface.licensed = isLicenseValid();
		}
	}
	
	private void validateRenderSurfaceGL(Object license) {
		if (license instanceof RenderSurfaceGL) {
			final RenderSurfaceGL renderSurface = (RenderSurfaceGL)license;
			renderSurface.licensed = isLicenseValid();
		}
	}
	
	// 0 validates a GLTextureView, 1 a RenderSurfaceGL
	private int kind;
	
	public LicenseValidator() {
		this.kind = 0;
	}
	
	/**
	 * The argument is ignored. This constructor exists only to select kind 1, as RenderSurfaceGL
	 * does by passing null.
	 */
	public LicenseValidator(Object dummy) {
		this.kind = 1;
	}
}
