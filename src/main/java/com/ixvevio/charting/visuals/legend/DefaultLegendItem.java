/*
 * Binds one chart series to a legend row. The name, the checkbox state and the marker color come
 * from a SeriesInfo, while the legend's flags decide whether the checkbox and the marker are
 * shown. The row is themed last, using the legend's current theme id.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class DefaultLegendItem extends DefaultLegendItemBase
{
    public DefaultLegendItem(@NonNull View itemView)
    {
        super(itemView);
    }

    @Override
    public void bindSeriesInfo(Object seriesInfo, IxveVioLegend legend)
    {
        final SeriesInfo si = (SeriesInfo) seriesInfo;
        this.name.setText(si.seriesName);
        this.checkBox.setChecked(si.isVisible());
        this.checkBox.setVisibility(legend.getShowCheckboxes() ? View.VISIBLE : View.GONE);
        // Class id 0 makes a click toggle the series' visibility rather than a pie segment's
        // selection.
        this.checkBox.setOnClickListener(new LegendCheckBoxClickListener(si, 0));

        this.pointMarker.setColor(si.seriesColor);
        this.pointMarker.setVisibility(legend.getShowSeriesMarkers() ? View.VISIBLE : View.GONE);

        ThemeManager.applyTheme(this, legend.getTheme(), legend.getContext());
    }
}
