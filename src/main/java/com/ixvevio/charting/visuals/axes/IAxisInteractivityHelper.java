/*
 * Range operations behind axis gestures: clipping against a limit range, scrolling in both
 * directions or in only the min or max direction, zooming by an offset and scale factor, and
 * zooming between two data values.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.data.model.IRange;

public interface IAxisInteractivityHelper {

    void clipRange(IRange range, IRange limitRange, ClipMode clipMode);

    void scroll(IRange range, float value);

    void scrollInMaxDirection(IRange range, float value);

    void scrollInMinDirection(IRange range, float value);

    void zoom(IRange range, float offset, float scaleFactor);

    void zoomBy(double zoomDataFrom, double zoomDataTo, IRange range);

}
