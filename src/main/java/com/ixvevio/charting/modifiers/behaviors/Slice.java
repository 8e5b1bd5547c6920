package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

import java.util.List;

/**
 * One vertical slice of a VerticalSliceBehaviorBase: the point it is drawn through and one tooltip
 * for each observed series, projected through the behavior.
 */
public class Slice
{
    /**
     * The slice point on the modifier surface; the behavior sets it before each update.
     */
    public final PointF xyCoordinate = new PointF(Float.NaN, Float.NaN);

    /**
     * Follows the behavior's observable series. Removed tooltips are detached, and added ones are
     * attached to the behavior's services while the behavior is attached.
     */
    final ProjectionCollection sliceTooltips;

    public Slice(final VerticalSliceBehaviorBase behavior)
    {
        sliceTooltips = new ProjectionCollection(behavior);
        sliceTooltips.addObserver(new ICollectionObserver()
        {
            @Override
            public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args)
            {
                final List oldItems = args.getOldItems();
                if (oldItems != null)
                {
                    for (Object tooltip : oldItems)
                    {
                        if (((ISeriesTooltip) tooltip).isAttached())
                        {
                            ((ISeriesTooltip) tooltip).detach();
                        }
                    }
                }

                final List newItems = args.getNewItems();
                if (newItems != null && behavior.isAttached())
                {
                    for (Object tooltip : newItems)
                    {
                        ((ISeriesTooltip) tooltip).attachTo(behavior.services);
                    }
                }
            }
        });
    }

    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        for (Object tooltip : sliceTooltips)
        {
            ((ISeriesTooltip) tooltip).applyThemeProvider(themeProvider);
        }
    }
}
