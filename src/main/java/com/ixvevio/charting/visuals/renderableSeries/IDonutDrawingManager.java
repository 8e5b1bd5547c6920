package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.model.FloatValues;

import java.util.List;

/**
 * Draws the segments of a donut series.
 */
public interface IDonutDrawingManager extends IPieDonutDrawingManagerBase {

    void drawDonutSegments(List segments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, float radialOffset);
}
