package com.ixvevio.charting.modifiers;

import android.widget.FrameLayout;

import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

// Moves the legend from the old container to the new one; id 0 serves LegendModifier, any other id PieChartLegendModifier.
final class MoveLegendToNewPlaceholderRunnable implements Runnable
{
    /**
     * The owner, cast according to `classId`.
     */
    final ReceiveMotionEventsBase owner;

    public MoveLegendToNewPlaceholderRunnable(ReceiveMotionEventsBase base, FrameLayout oldContainer, FrameLayout newContainer, int classId)
    {
        this.classId = classId;
        owner = base;
        this.oldContainer = oldContainer;
        this.newContainer = newContainer;
    }

    @Override
    public final void run()
    {
        switch (classId)
        {
            case 0:
                // Removed before adding because Android's addView throws when the child already
                // has a parent.
                oldContainer.removeView(((LegendModifier)owner).legend);
                newContainer.addView(((LegendModifier)owner).legend);
                return;

            default:
                oldContainer.removeView(((PieChartLegendModifier)owner).legend);
                newContainer.addView(((PieChartLegendModifier)owner).legend);
                break;
        }
    }

    final FrameLayout oldContainer;
    final FrameLayout newContainer;
    public final int classId;
}
