package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.AxisInfo;

/**
 * Formats the value of an annotation on an axis (an axis marker, a line annotation's label).
 */
public interface IFormattedValueProvider
{
    CharSequence formatValue(AxisInfo axisInfo);
}
