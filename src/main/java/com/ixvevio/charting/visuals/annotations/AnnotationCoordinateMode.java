package com.ixvevio.charting.visuals.annotations;

/**
 * How an annotation's X1, Y1, X2 and Y2 are read: as data values of its axes (Absolute), or as
 * fractions of the annotation surface's width and height, in both directions (Relative) or in
 * one (RelativeX, RelativeY).
 */
public enum AnnotationCoordinateMode
{
    Absolute,
    Relative,
    RelativeX,
    RelativeY
}
