package com.ixvevio.charting.visuals.legend;

import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;

/**
 * One row of an IxveVioLegend: its view, bound to one data-set entry at a time.
 */
public interface ILegendItem extends IThemeable
{
    @Override
    void applyThemeProvider(IThemeProvider themeProvider);

    /**
     * Shows the entry (a SeriesInfo or a pie segment) in the row, following the legend's flags.
     */
    void bindSeriesInfo(Object seriesInfo, IxveVioLegend legend);

    View getItemView();
}
