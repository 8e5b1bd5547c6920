package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

// Tooltip collection observer of PieChartTooltipBehavior (id 1), the pie counterpart of the
// observer that TooltipBehavior builds for its series tooltips.
final class PieTooltipCollectionObserver implements ICollectionObserver
{
    final PieChartTooltipBehavior behavior;

    public PieTooltipCollectionObserver(PieChartTooltipBehavior behavior, int classId)
    {
        this.classId = classId;
        this.behavior = behavior;
    }

    /**
     * Removed tooltips leave the container and detach before added ones attach and are placed.
     * The container is then laid out again once per change.
     */
    @Override
    public final void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args)
    {
        final List oldItems = args.getOldItems();
        if (oldItems != null)
        {
            for (Object tooltip : oldItems)
            {
                ((IPieSeriesTooltip) tooltip).removeFrom(behavior.tooltipContainer);
                ((IPieSeriesTooltip) tooltip).detach();
            }
        }

        final List newItems = args.getNewItems();
        if (newItems != null)
        {
            for (Object tooltip : newItems)
            {
                ((IPieSeriesTooltip) tooltip).attachTo(behavior.services);
                ((IPieSeriesTooltip) tooltip).placeInto(behavior.tooltipContainer);
            }
        }

        behavior.tooltipContainer.requestLayout();
        behavior.tooltipContainer.invalidate();
    }

    public final int classId;
}
