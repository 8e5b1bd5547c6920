/*
 * Holds one pie hit-test result: the touched point, the index of the segment found, and a hit
 * flag; clear() resets it to a no-segment state.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

public class PieHitTestInfo implements IHitTestInfo {

    public final PointF hitTestPoint = new PointF();
    public int segmentIndex;
    public boolean isHit;

    private boolean empty;

    @Override
    public void clear() {
        empty = true;

        hitTestPoint.set(Float.NaN, Float.NaN);

        segmentIndex = -1;
        isHit = false;
    }

    public boolean isEmpty(){
        return empty;
    }


    public void set(float x, float y, int segmentIndex) {
        hitTestPoint.set(x, y);
        this.segmentIndex = segmentIndex;

        // A segment index of -1 marks the result empty, the same state clear() leaves.
        empty = segmentIndex == -1;
    }
}
