package com.ixvevio.drawing.canvas;

import com.ixvevio.drawing.common.IRenderSurface;

/**
 * Test helper: tests begin behind the licence check, so a test may set the flag that the validator
 * writes before it looks at what the surface draws and lays out.
 */
public final class LicensedRenderSurface
{
    private LicensedRenderSurface()
    {
    }

    public static void grant(IRenderSurface renderSurface)
    {
        ((RenderSurface) renderSurface).licenseValid = true;
    }
}
