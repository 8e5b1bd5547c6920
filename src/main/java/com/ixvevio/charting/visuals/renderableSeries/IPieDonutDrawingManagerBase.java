package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

/**
 * Draws the segments of a pie or donut series onto a canvas, between onBeginDrawing and
 * onEndDrawing.
 */
public interface IPieDonutDrawingManagerBase {

    void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData renderPassData);

    /**
     * Draws each segment's title at the given radius, in the middle of its sweep.
     */
    void drawLabels(List segments, FloatValues angles, FloatValues sweepAngles, PointF center, float radius, float segmentExplodedRadius);

    void onEndDrawing();
}
