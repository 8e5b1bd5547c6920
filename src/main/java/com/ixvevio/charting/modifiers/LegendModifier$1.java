package com.ixvevio.charting.modifiers;

import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

// Shared runnable: id 0 serves LegendModifier, any other id PieChartLegendModifier.
final class LegendModifier$1 implements Runnable
{
    /**
     * The modifier that owns the legend view and placeholder; it is cast according to
     * `$r8$classId`.
     */
    final ReceiveMotionEventsBase a;

    public LegendModifier$1(ReceiveMotionEventsBase base, int i)
    {
        $r8$classId = i;
        a = base;
    }

    /**
     * Adds the owner's legend view to its placeholder container.
     */
    @Override
    public final void run()
    {
        switch ($r8$classId)
        {
            case 0:
                ((LegendModifier)a).a.addView(((LegendModifier)a).d);
                return;

            default:
                ((PieChartLegendModifier)a).a.addView(((PieChartLegendModifier)a).d);
                break;
        }
    }

    public final int $r8$classId;
}
