package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

/**
 * Makes the series info and the tooltips of the series it is attached to.
 */
public interface ISeriesInfoProvider extends IAttachable {

    SeriesInfo getSeriesInfo();

    ISeriesTooltip getSeriesTooltip();

    ISeriesTooltip getSeriesTooltip(Class modifierType);
}
