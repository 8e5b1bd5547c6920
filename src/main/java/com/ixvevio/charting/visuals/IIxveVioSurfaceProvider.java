package com.ixvevio.charting.visuals;

/**
 * An element that belongs to a cartesian surface.
 */
public interface IIxveVioSurfaceProvider {
    IIxveVioSurface getParentSurface();
}
