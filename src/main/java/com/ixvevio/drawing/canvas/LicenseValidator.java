/*
 * Copies the Credentials licence check into a RenderSurface's licenseValid flag, which
 * RenderSurface.onDraw requires before drawing anything; other objects are ignored.
 */
package com.ixvevio.drawing.canvas;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class LicenseValidator extends Credentials implements ILicenseProvider {

    @Override
    public final void validate(Object licensedObject) {
        if (licensedObject instanceof RenderSurface) {
            ((RenderSurface) licensedObject).licenseValid = isLicenseValid();
        }
    }
}
