package com.ixvevio.charting.modifiers;

import android.widget.FrameLayout;

import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

// Moves the legend from the old container to the new one; id 0 serves LegendModifier, any other id PieChartLegendModifier.
final class LegendModifier$2 implements Runnable
{
    /**
     * The owner, cast according to `$r8$classId`; a is the old container and b is the new one.
     */
    final ReceiveMotionEventsBase c;

    public LegendModifier$2(ReceiveMotionEventsBase base, FrameLayout layout, FrameLayout layout1, int i)
    {
        $r8$classId = i;
        c = base;
        a = layout;
        b = layout1;
    }

    @Override
    public final void run()
    {
        switch ($r8$classId)
        {
            case 0:
                // Removed before adding because Android's addView throws when the child already
                // has a parent.
                a.removeView(((LegendModifier)c).d);
                b.addView(((LegendModifier)c).d);
                return;

            default:
                a.removeView(((PieChartLegendModifier)c).d);
                b.addView(((PieChartLegendModifier)c).d);
                break;
        }
    }

    final FrameLayout a;
    final FrameLayout b;
    public final int $r8$classId;
}
