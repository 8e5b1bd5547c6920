package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.model.FloatValues;

import java.util.List;

/**
 * Draws the segments of a pie series.
 */
public interface IPieDrawingManager extends IPieDonutDrawingManagerBase {

    void drawPieSegments(List segments, FloatValues startAngles, FloatValues sweepAngles, float offset);
}
