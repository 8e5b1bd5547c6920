package com.ixvevio.charting.visuals;

import android.graphics.PointF;

/**
 * What a pie surface hands each series in a layout pass: the centre, the pixels per relative unit,
 * the spacing between rings, and the outer radius reached so far (each series adds its ring).
 */
public final class PieChartLayoutState {
    public final PointF center = new PointF();
    public float pixelPerRelativeUnit;
    public float absoluteSeriesSpacing;
    public float outerRadius;
}
