package com.ixvevio.charting.visuals.annotations;

/**
 * The surface an annotation is placed on: the chart's annotation surface, above the series, or the
 * modifier surface of its X or Y axis. AnnotationBase reads the declaration order.
 */
public enum AnnotationSurfaceEnum
{
    AboveChart,
    XAxis,
    YAxis
}
