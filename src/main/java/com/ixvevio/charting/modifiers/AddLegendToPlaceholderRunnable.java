package com.ixvevio.charting.modifiers;

import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

// Shared runnable: id 0 serves LegendModifier, any other id PieChartLegendModifier.
final class AddLegendToPlaceholderRunnable implements Runnable
{
    /**
     * The modifier that owns the legend view and placeholder; it is cast according to
     * `classId`.
     */
    final ReceiveMotionEventsBase owner;

    public AddLegendToPlaceholderRunnable(ReceiveMotionEventsBase base, int classId)
    {
        this.classId = classId;
        owner = base;
    }

    /**
     * Adds the owner's legend view to its placeholder container.
     */
    @Override
    public final void run()
    {
        switch (classId)
        {
            case 0:
                ((LegendModifier)owner).placeholder.addView(((LegendModifier)owner).legend);
                return;

            default:
                ((PieChartLegendModifier)owner).placeholder.addView(((PieChartLegendModifier)owner).legend);
                break;
        }
    }

    public final int classId;
}
