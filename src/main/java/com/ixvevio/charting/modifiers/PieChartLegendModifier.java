package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.legend.DefaultPieLegendItemsFactory;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.LegendItemsAdapter;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;

/**
 * Pie counterpart of LegendModifier: shows an IxveVioLegend with one DefaultPieLegendItem row per
 * segment of the surface's pie and donut series, inside a placeholder that the surface itself holds
 * by its frame layout gravity.
 */
public class PieChartLegendModifier extends PieChartModifierBase
{
    private final boolean placeInContainer;
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final LegendItemsAdapter adapter = new LegendItemsAdapter(new DefaultPieLegendItemsFactory()) {};

    /**
     * The placeholder, read by AddLegendToPlaceholderRunnable (id 1).
     */
    FrameLayout placeholder;
    /**
     * The legend view, read by AddLegendToPlaceholderRunnable and MoveLegendToNewPlaceholderRunnable (id 1).
     */
    final IxveVioLegend legend;

    /**
     * Creates its own legend and puts it inside the placeholder.
     */
    public PieChartLegendModifier(@NonNull Context context)
    {
        this(new IxveVioLegend(context), true);
    }

    /**
     * A caller-supplied legend is not added to the placeholder; the caller places it.
     */
    public PieChartLegendModifier(@NonNull IxveVioLegend legend)
    {
        this(legend, false);
    }

    public PieChartLegendModifier(@NonNull IxveVioLegend legend, boolean placeInContainer)
    {
        this.legend = legend;
        this.placeInContainer = placeInContainer;
        this.placeholder = inflatePlaceholder(legend.getLegendOrientation());
        legend.setAdapter(adapter);

        if (placeInContainer)
        {
            placeholder.setLayoutParams(layoutParams);
            Dispatcher.runOnUiThread(new AddLegendToPlaceholderRunnable(this, 1));
        }
    }

    private FrameLayout inflatePlaceholder(int orientation)
    {
        final LayoutInflater inflater = (LayoutInflater) legend.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (FrameLayout) inflater.inflate(orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout, null, false);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        getParentSurface().safeAdd(placeholder);
        updateLegend();
    }

    @Override
    public final void detach()
    {
        adapter.getDataSet().clear();
        final IViewContainer viewContainer = getParentSurface();
        if (viewContainer != null)
        {
            viewContainer.safeRemove(placeholder);
        }
        super.detach();
    }

    @Override
    public final void onPieRenderSurfaceRendered(PieChartRenderedMessage message)
    {
        super.onPieRenderSurfaceRendered(message);
        // Refreshes the rows' values without rebuilding the list.
        adapter.notifyDataSetUpdated();
    }

    @Override
    public final void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
        super.onPieRenderableSeriesCollectionChanged(args);
        updateLegend();
    }

    @Override
    public final void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface)
    {
        super.onPieRenderableSeriesDrasticallyChanged(surface);
        updateLegend();
    }

    @Override
    public final void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries renderableSeries)
    {
        super.onSegmentCollectionDrasticallyChanged(renderableSeries);
        updateLegend();
    }

    @Override
    public final void onSegmentsCollectionChanged(CollectionChangedEventArgs args)
    {
        super.onSegmentsCollectionChanged(args);
        updateLegend();
    }

    /**
     * Inflates a new placeholder for the orientation and moves the legend view and, when attached,
     * the placeholder itself to it.
     */
    public final void setOrientation(int orientation)
    {
        final FrameLayout oldContainer = placeholder;
        final FrameLayout newContainer = inflatePlaceholder(orientation);
        placeholder = newContainer;
        if (placeInContainer)
        {
            placeholder.setLayoutParams(layoutParams);
            Dispatcher.postOnUiThread(new MoveLegendToNewPlaceholderRunnable(this, oldContainer, newContainer, 1));
        }
        if (isAttached())
        {
            getParentSurface().safeRemove(oldContainer);
            getParentSurface().safeAdd(newContainer);
        }
        legend.setLegendOrientation(orientation);
        updateLegend();
    }

    /**
     * Rebuilds the rows from the segments of every series of the surface, series by series.
     * Nothing changes while disabled or detached.
     */
    public void updateLegend()
    {
        final ISciPieChartSurface surface = getParentSurface();
        if (!getIsEnabled() || !isAttached() || surface == null)
        {
            return;
        }

        final ObservableCollection segments = new ObservableCollection();
        for (IPieRenderableSeries series : surface.getRenderableSeries())
        {
            segments.addAll(series.getSegmentsCollection());
        }
        adapter.setDataSet(segments);
    }
}
