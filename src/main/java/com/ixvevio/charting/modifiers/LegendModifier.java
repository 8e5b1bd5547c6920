/*
 * Shows a legend of the chart's series inside a placeholder FrameLayout. The placeholder's layout
 * is inflated to suit the legend's orientation. On attach the placeholder is added to the parent
 * surface's renderable-series area, and on detach it is removed. updateLegend filters the
 * surface's series through seriesPredicate, which calls back into isSeriesValid, and expands each
 * stacked series collection into one entry per child series. It then hands a fresh data set to the
 * adapter. The rebuild runs on attach and on every series, selection, source-mode and orientation
 * change, while each render only refreshes the existing entries in place.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.SeriesInfoLegendAdapter;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.ListUtil;

import java.util.List;

/**
 * Shows a IxveVioLegend for the chart's series inside a placeholder FrameLayout that sits in the
 * renderable-series area. Entries are rebuilt whenever the series, the selection or the source
 * mode changes.
 */
public class LegendModifier extends ChartModifierBase
{
    /**
     * True only when the class itself puts the legend into the placeholder and gives the
     * placeholder the shared layoutParams; the Context constructor passes true and the legend-only
     * constructor passes false.
     */
    private final boolean placeInContainer;
    /**
     * One instance is shared by every placeholder this modifier inflates, so a position set with
     * setLegendPosition carries over when setOrientation swaps in a new placeholder.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Holds this modifier as its owner and answers each select call with isSeriesValid, so
     * ListUtil.where in updateLegend applies the current sourceMode.
     */
    private final Predicate seriesPredicate = new SeriesPredicateAndTooltipPropertyListener(this);

    private boolean showLegend = true;
    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    /**
     * Package-private because AddLegendToPlaceholderRunnable reads it; setOrientation replaces it,
     * so a stored reference can point at a container that is no longer shown.
     */
    FrameLayout placeholder;
    final IxveVioLegend legend;
    private final SeriesInfoLegendAdapter legendAdapter;

    public LegendModifier(@NonNull Context context)
    {
        this(new IxveVioLegend(context), new SeriesInfoLegendAdapter(), true);
    }

    public LegendModifier(@NonNull IxveVioLegend legend)
    {
        this(legend, new SeriesInfoLegendAdapter(), false);
    }

    /**
     * The placeholder is inflated with no parent and attachToRoot false, so it has no layout
     * params until they are set here. When placeInContainer is true, adding the legend to the
     * placeholder is run on the UI thread through the runnable with id 0, which casts its owner to
     * LegendModifier; otherwise this class never adds the legend to the placeholder.
     */
    public LegendModifier(@NonNull IxveVioLegend legend, @NonNull SeriesInfoLegendAdapter legendAdapter, boolean placeInContainer)
    {
        // Any orientation other than LinearLayout.HORIZONTAL selects the vertical placeholder
        // layout.
        final int orientation = legend.getLegendOrientation();
        LayoutInflater inflater = (LayoutInflater) legend.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholder = (FrameLayout) inflater.inflate(orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout, null, false);

        this.legend = legend;
        this.legendAdapter = legendAdapter;
        this.placeInContainer = placeInContainer;

        // The adapter is bound before any update so that later setDataSet calls in updateLegend
        // reach this legend.
        this.legend.setAdapter(legendAdapter);
        if (this.placeInContainer)
        {
            this.placeholder.setLayoutParams(this.layoutParams);
            Dispatcher.runOnUiThread(new AddLegendToPlaceholderRunnable(this, 0));
        }
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        this.legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        // super.attachTo runs first because getRenderableSeriesArea and the isAttached check in
        // updateLegend depend on it; entries are built even when showLegend keeps the placeholder
        // out of the area.
        super.attachTo(services);

        final IViewContainer viewContainer = getRenderableSeriesArea();
        if (this.showLegend && viewContainer != null)
        {
            viewContainer.safeAdd(this.placeholder);
        }
        updateLegend();
    }

    @Override
    public final void detach()
    {
        // Emptying the entries before removal leaves the legend blank while detached; the next
        // attach rebuilds them.
        this.legendAdapter.getDataSet().clear();

        IViewContainer viewContainer = getRenderableSeriesArea();
        if (viewContainer != null)
        {
            viewContainer.safeRemove(this.placeholder);
        }

        super.detach();
    }

    /**
     * A series passes only if it is non-null, has a data series, and matches the mode. AllSeries
     * accepts any such series; AllVisibleSeries needs it visible; SelectedSeries needs it
     * selected; UnselectedSeries needs it unselected. Example in SelectedSeries mode with a
     * visible, unselected series: none of the three inner tests holds, so the negated group is
     * false and the series is rejected.
     */
    protected boolean isSeriesValid(IRenderableSeries renderableSeries)
    {
        return renderableSeries != null
            && !(sourceMode != SourceMode.AllSeries &&
                !(renderableSeries.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries) &&
                !(renderableSeries.getIsSelected() && sourceMode == SourceMode.SelectedSeries) &&
                !(!renderableSeries.getIsSelected() && sourceMode == SourceMode.UnselectedSeries)) && renderableSeries.hasDataSeries();
    }

    @Override
    public final void onRenderSurfaceRendered(RenderedMessage message)
    {
        super.onRenderSurfaceRendered(message);

        // Only the current entries are updated and the adapter notified; which series appear
        // changes only through updateLegend.
        final ObservableCollection<SeriesInfo> seriesInfoList = this.legendAdapter.getDataSet();

        for (int i = 0, size = seriesInfoList.size(); i < size; i++)
        {
            final SeriesInfo seriesInfo = seriesInfoList.get(i);
            seriesInfo.update();
        }
        this.legendAdapter.notifyDataSetUpdated();
    }

    @Override
    public final void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        // Adding, removing or replacing series triggers a full rebuild of the entries.
        super.onRenderableSeriesCollectionChanged(collectionChangeArgs);
        updateLegend();
    }

    @Override
    public final void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface)
    {
        super.onRenderableSeriesDrasticallyChanged(surface);
        updateLegend();
    }

    @Override
    public final void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        // A selection change can change which series pass under the SelectedSeries and
        // UnselectedSeries modes, so the entries are rebuilt.
        super.onSelectedSeriesCollectionChanged(collectionChangeArgs);
        updateLegend();
    }

    /**
     * A new placeholder replaces the old one immediately. When placeInContainer is true, moving
     * the legend between them is posted to the UI thread with id 0. While attached, the old
     * container is removed from the area and the new one added before the legend's own orientation
     * is set and the entries are rebuilt.
     */
    public final void setOrientation(int orientation)
    {
        LayoutInflater inflater = (LayoutInflater) this.legend.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FrameLayout newLegendContainer = (FrameLayout) inflater.inflate(orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout, null, false);
        final FrameLayout oldLegendContainer = this.placeholder;
        this.placeholder = newLegendContainer;
        if(placeInContainer)
        {
            this.placeholder.setLayoutParams(this.layoutParams);
            Dispatcher.postOnUiThread(new MoveLegendToNewPlaceholderRunnable(this, oldLegendContainer, newLegendContainer, 0));
        }

        if (isAttached())
        {
            final IViewContainer viewContainer = getRenderableSeriesArea();
            if (viewContainer != null)
            {
                viewContainer.safeRemove(oldLegendContainer);
                viewContainer.safeAdd(newLegendContainer);
            }
        }
        this.legend.setLegendOrientation(orientation);
        updateLegend();
    }

    public final void setShowCheckboxes(boolean showCheckboxes)
    {
        this.legend.setShowCheckboxes(showCheckboxes);

    }

    /**
     * When not attached the area is null, so only the flag is stored; attachTo reads it later.
     */
    public final void setShowLegend(final boolean showLegend)
    {
        this.showLegend = showLegend;
        final IViewContainer viewContainer = getRenderableSeriesArea();

        if (viewContainer != null)
        {
            if (this.showLegend)
            {
                viewContainer.safeAdd(this.placeholder);
            }
            else
            {
                viewContainer.safeRemove(this.placeholder);
            }
        }
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers)
    {
        this.legend.setShowSeriesMarkers(showSeriesMarkers);
    }

    /**
     * Changing the mode changes what isSeriesValid accepts, so the entries are rebuilt at once.
     */
    public final void setSourceMode(SourceMode sourceMode)
    {
        this.sourceMode = sourceMode;
        updateLegend();
    }

    /**
     * Returns without touching the current entries while disabled, detached, or without a parent
     * surface or render surface.
     */
    public void updateLegend()
    {

        final IIxveVioSurface parentSurface = getParentSurface();

        if(!getIsEnabled() || !isAttached() || parentSurface == null || parentSurface.getRenderSurface() == null)
        {
            return;
        }

        // If where returns null, the empty collection below is still installed, which clears the
        // legend.
        final List<IRenderableSeries> renderableSeriesList = ListUtil.where(parentSurface.getRenderableSeries(), seriesPredicate);
        final ObservableCollection<SeriesInfo> seriesInfoList = new ObservableCollection<SeriesInfo>();

        if (renderableSeriesList != null)
        {
            for (int i = 0, size = renderableSeriesList.size(); i < size; i++)
            {
                final IRenderableSeries renderableSeries = renderableSeriesList.get(i);
                final SeriesInfo seriesInfo = renderableSeries.getSeriesInfoProvider().getSeriesInfo();
                // A stacked collection is not listed itself; each child series gets its own entry.
                // Example: one collection of three stacked series plus one line series yields four
                // entries.
                if (seriesInfo instanceof StackedSeriesInfo)
                {
                    final StackedSeriesInfo stackedSeriesInfo = (StackedSeriesInfo) seriesInfo;
                    final StackedSeriesCollectionBase stackedSeriesCollection = (StackedSeriesCollectionBase) stackedSeriesInfo.renderableSeries;
                    for (int j = 0; j < stackedSeriesCollection.size(); j++)
                    {
                        final IStackedRenderableSeries stackedSeries = stackedSeriesCollection.get(j);
                        final SeriesInfo subSeriesInfo = stackedSeries.getSeriesInfoProvider().getSeriesInfo();
                        subSeriesInfo.update();
                        seriesInfoList.add(subSeriesInfo);
                    }
                }
                else
                {
                    seriesInfo.update();
                    seriesInfoList.add(seriesInfo);
                }
            }
        }
        // A new collection is handed over on every call rather than editing the old one.
        this.legendAdapter.setDataSet(seriesInfoList);
    }

    public void setLegendPosition(int gravity, int margin)
    {
        // Applies the same margin to all four sides.
        setLegendPosition(gravity, margin, margin, margin, margin);
    }

    /**
     * Only layoutParams is changed; it affects the placeholder only when placeInContainer gave the
     * placeholder these params. requestLayout on the legend then asks for a new layout pass.
     */
    public void setLegendPosition(int gravity, int left, int top, int right, int bottom)
    {
            layoutParams.gravity = gravity;
            layoutParams.setMargins(left, top, right, bottom);
            legend.requestLayout();
    }
}
