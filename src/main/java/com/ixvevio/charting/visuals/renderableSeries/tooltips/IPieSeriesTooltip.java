package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;

/**
 * A tooltip that shows the hit segment of one pie or donut series.
 */
public interface IPieSeriesTooltip extends ISeriesTooltipBase
{
    IPieRenderableSeries getRenderableSeries();

    void update(PieHitTestInfo hitTestInfo);

    void clear();
}
