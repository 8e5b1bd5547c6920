package com.ixvevio.charting.visuals.pointmarkers;

/**
 * Marker drawn as a triangle sprite.
 */
public class TrianglePointMarker extends SpritePointMarker {
    public TrianglePointMarker() {
        super(new ShapeDrawer(ShapeDrawer.TRIANGLE));
    }
}
