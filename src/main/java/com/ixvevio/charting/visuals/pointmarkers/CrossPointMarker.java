/*
 * Sprite point marker whose sprite is a cross drawn by ShapeDrawer.
 */
package com.ixvevio.charting.visuals.pointmarkers;

public class CrossPointMarker extends SpritePointMarker {
    public CrossPointMarker() {
        super(new ShapeDrawer(ShapeDrawer.CROSS));
    }
}
