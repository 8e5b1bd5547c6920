package com.ixvevio.charting.layoutManagers;

/**
 * The room that the axes of each side ask for in one layout pass, outside the series area and
 * inside it.
 */
public final class ChartLayoutState {
    public int leftOuterAreaSize;
    public int topOuterAreaSize;
    public int rightOuterAreaSize;
    public int bottomOuterAreaSize;

    public int leftInnerAreaSize;
    public int topInnerAreaSize;
    public int rightInnerAreaSize;
    public int bottomInnerAreaSize;

    public void clear() {
        leftOuterAreaSize = topOuterAreaSize = rightOuterAreaSize = bottomOuterAreaSize = 0;
        leftInnerAreaSize = topInnerAreaSize = rightInnerAreaSize = bottomInnerAreaSize = 0;
    }
}
