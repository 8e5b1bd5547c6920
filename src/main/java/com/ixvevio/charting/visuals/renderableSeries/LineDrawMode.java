package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How a line is drawn across NaN values: left as gaps, or closed by joining the points around them.
 */
public enum LineDrawMode {
    Gaps,
    ClosedLines
}
