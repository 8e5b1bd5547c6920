/*
 * Sets an annotation's licensed flag from the inherited license check and ignores any other object
 * passed to validate.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class AnnotationLicenseValidator extends Credentials implements ILicenseProvider {
    AnnotationLicenseValidator(int i) {
    }

    public final void validate(final Object obj) {
        if (obj instanceof AnnotationBase) {
            ((AnnotationBase) obj).licensed = isLicenseValid();
        }
    }
}
