package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.common.Action2;

// Hit-test action of PieChartTooltipBehavior (id 2): tests each pie series at the touch point.
final class PieSeriesHitTestAction implements Action2
{
    final PieChartTooltipBehavior behavior;
    final float x;
    final float y;

    public PieSeriesHitTestAction(PieChartTooltipBehavior behavior, int classId, float x, float y)
    {
        this.classId = classId;
        this.behavior = behavior;
        this.x = x;
        this.y = y;
    }

    /**
     * The hit info is overwritten for each series, so it is read before the next series is tested.
     */
    @Override
    public final void execute(Object series, Object hitTestInfo)
    {
        ((IPieRenderableSeries) series).hitTest((PieHitTestInfo) hitTestInfo, x, y);
    }

    public final int classId;
}
