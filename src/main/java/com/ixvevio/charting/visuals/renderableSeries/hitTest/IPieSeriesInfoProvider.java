package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

/**
 * Makes the series info and the tooltip of the pie or donut series it is attached to.
 */
public interface IPieSeriesInfoProvider extends IAttachable {

    PieSeriesInfo getSeriesInfo();

    IPieSeriesTooltip getSeriesTooltip();
}
