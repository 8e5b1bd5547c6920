/*
 * Observes pie series collections for SciPieChartSurface, with classId picking the behaviour. Id 0
 * keeps the surface's series collection in step: it detaches removed series and attaches added
 * ones to the surface services. It also keeps the selection listener and the selected-series
 * collection in line with each series, requests a new layout and notifies the modifiers. Any other
 * id forwards selected-series changes to the modifiers.
 */
package com.ixvevio.charting.visuals;

import android.view.ViewGroup;

import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

// Shared listener; classId selects which behaviour onCollectionChanged runs
final class SeriesCollectionAndColorMapListener implements ICollectionObserver, SmartProperty.IPropertyChangeListener {
    /**
     * 0 handles the series collection; any other value handles the selected-series collection.
     */
    public final int classId;
    /**
     * Stored as a ViewGroup and cast to SciPieChartSurface wherever the collection handler reaches
     * surface fields.
     */
    final ViewGroup surface;

    public SeriesCollectionAndColorMapListener(ViewGroup surface, int classId) {
        this.classId = classId;
        this.surface = surface;
    }

    @Override
    public final void onCollectionChanged(final ObservableCollection sender, CollectionChangedEventArgs data) {
        switch (this.classId) {
            case 0:
                //renderable series observer
                List oldSeries = data.getOldItems();
                List newSeries = data.getNewItems();

                // Each removed series is unsubscribed, dropped from the selection if present, and
                // then detached from the services.
                for (int i = 0, size = oldSeries.size(); i < size; i++) {
                    final IPieRenderableSeries rSeries = (IPieRenderableSeries) oldSeries.get(i);
                    rSeries.removeIsSelectedChangeListener(((SciPieChartSurface) this.surface).seriesSelectionListener);
                    if (((SciPieChartSurface) this.surface).selectedRenderableSeries.contains(rSeries)) {
                        ((SciPieChartSurface) this.surface).selectedRenderableSeries.remove(rSeries);
                    }
                    rSeries.detach();
                }

                for (int i = 0, size = newSeries.size(); i < size; i++) {
                    final IPieRenderableSeries rSeries = (IPieRenderableSeries) newSeries.get(i);
                    rSeries.attachTo(((SciPieChartSurface) this.surface).services);
                    // Removing the listener before adding it means a series added again is not
                    // subscribed twice.
                    rSeries.removeIsSelectedChangeListener(((SciPieChartSurface) this.surface).seriesSelectionListener);
                    rSeries.addIsSelectedChangeListener(((SciPieChartSurface) this.surface).seriesSelectionListener);
                    // An added series that is already selected is copied into the selection,
                    // without duplicates.
                    if (rSeries.getIsSelected() && !((SciPieChartSurface) this.surface).selectedRenderableSeries.contains(rSeries)) {
                        ((SciPieChartSurface) this.surface).selectedRenderableSeries.add(rSeries);
                    }
                }
                ((SciPieChartSurface) this.surface).invalidateLayout();

                // Modifiers are told only when the collection is non-null and non-empty.
                if (((SciPieChartSurface) this.surface).chartModifiers != null && !((SciPieChartSurface) this.surface).chartModifiers.isEmpty()) {
                    ((SciPieChartSurface) this.surface).chartModifiers.onPieRenderableSeriesCollectionChanged(data);
                }
                return;
            default:
                //selected series observer
                if (((SciPieChartSurface) this.surface).chartModifiers != null && !((SciPieChartSurface) this.surface).chartModifiers.isEmpty()) {
                    ((SciPieChartSurface) this.surface).chartModifiers.onSelectedPieSeriesCollectionChanged(data);
                }
                return;
        }
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        //color map property
        IxveVioHeatmapColourMap.applyNewColorMap((IxveVioHeatmapColourMap) this.surface, (ColorMap) newValue);
    }
}
