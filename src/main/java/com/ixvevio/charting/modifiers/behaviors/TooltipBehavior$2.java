package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.common.Action2;

// Hit-test action of PieChartTooltipBehavior (id 2): tests each pie series at the touch point.
final class TooltipBehavior$2 implements Action2
{
    final PieChartTooltipBehavior a;
    final float x;
    final float y;

    public TooltipBehavior$2(PieChartTooltipBehavior behavior, int i, float x, float y)
    {
        $r8$classId = i;
        a = behavior;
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

    public final int $r8$classId;
}
