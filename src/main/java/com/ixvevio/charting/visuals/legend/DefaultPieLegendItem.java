/*
 * Binds one pie segment to a legend row. The title, the selection checkbox and the fill-color
 * marker come from an IPieSegment, and the legend decides whether the checkbox and marker show.
 * Rows are rebound when the data set changes, so the item remembers the segment it last showed. It
 * moves its one selection listener from that segment to the new one, so a single row never follows
 * two segments.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

public class DefaultPieLegendItem extends DefaultLegendItemBase
{
    private final PieSegmentSelectionListener selectionListener = new PieSegmentSelectionListener(this);
    private IPieSegment segment;

    protected DefaultPieLegendItem(@NonNull View itemView)
    {
        super(itemView);
    }

    @Override
    public void bindSeriesInfo(Object info, IxveVioLegend legend)
    {
        final IPieSegment si = (IPieSegment) info;
        this.name.setText(si.getTitle());
        this.checkBox.setChecked(si.getIsSelected());
        this.checkBox.setVisibility(legend.getShowCheckboxes() ? View.VISIBLE : View.GONE);
        // Class id 1 makes a click set the segment's selection rather than a series' visibility.
        this.checkBox.setOnClickListener(new LegendCheckBoxClickListener(si, 1));

        // Keeps the checkbox in step when the selection changes outside the legend, following
        // only the segment the row now shows.
        if (segment != null) segment.removeIsSelectedChangeListener(selectionListener);
        segment = si;
        si.addIsSelectedChangeListener(selectionListener);

        this.pointMarker.setColor(si.getFillStyle().getColor());
        this.pointMarker.setVisibility(legend.getShowSeriesMarkers() ? View.VISIBLE : View.GONE);

        ThemeManager.applyTheme(this, legend.getTheme(), legend.getContext());
    }
}
