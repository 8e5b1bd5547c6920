/*
 * Base for legend rows. It holds the row's inflated view for the legend to add as a child and
 * leaves theming and data binding to subclasses.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;

public abstract class LegendItemBase implements ILegendItem
{
    private final View itemView;

    protected LegendItemBase(@NonNull View itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public abstract void applyThemeProvider(IThemeProvider themeProvider);

    @Override
    public abstract void bindSeriesInfo(Object seriesInfo, IxveVioLegend ixvevioLegend);

    @Override
    public final View getItemView()
    {
        return itemView;
    }
}
