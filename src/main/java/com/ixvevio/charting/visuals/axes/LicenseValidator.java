/*
 * Copies the inherited license check result into an AxisCore's licenseValid flag, and ignores any
 * other object.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class LicenseValidator extends Credentials implements ILicenseProvider  
{
	public final void validate(Object o)
	{
		if(o instanceof AxisCore)
		{
			((AxisCore) o).licenseValid = isLicenseValid();
		}
	}
}
