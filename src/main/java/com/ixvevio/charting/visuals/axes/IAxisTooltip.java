package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action1;

/**
 * A tooltip placed on an axis that shows the axis' cursor text for a data value.
 */
public interface IAxisTooltip extends ITooltip, IThemeable {
    IAxis getAxis();

    void update(Comparable dataValue);

    void clear();

    void updateTooltip(Action1 updateAction);
}
