package com.ixvevio.charting.visuals.pointmarkers;

/**
 * Marker drawn as a filled and stroked rectangle sprite.
 */
public class SquarePointMarker extends SpritePointMarker {
    public SquarePointMarker() {
        super(new RectDrawer());
    }
}
