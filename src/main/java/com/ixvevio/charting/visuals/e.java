package com.ixvevio.charting.visuals;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

/**
 * Licence validator of the chart surfaces: sets the flag that a pie surface's render view checks
 * before it draws the series. Anything else is ignored.
 */
final class e extends Credentials implements ILicenseProvider {
    @Override
    public final void validate(Object licensedObject) {
        if (licensedObject instanceof SciPieChartSurface) {
            ((SciPieChartSurface) licensedObject).renderView.licenseValid = isLicenseValid();
        }
    }
}
