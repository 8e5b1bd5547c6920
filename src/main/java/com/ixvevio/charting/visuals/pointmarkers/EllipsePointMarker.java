/*
 * Sprite point marker whose sprite is an oval filling the marker size.
 */
package com.ixvevio.charting.visuals.pointmarkers;

public class EllipsePointMarker extends SpritePointMarker {
    public EllipsePointMarker() {
        super(new ShapeDrawer(ShapeDrawer.CIRCLE));
    }
}
