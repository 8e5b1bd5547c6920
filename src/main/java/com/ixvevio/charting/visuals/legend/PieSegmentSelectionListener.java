/*
 * Copies a pie segment's selection into its legend row's checkbox whenever the segment reports a
 * change, so selections made outside the legend show there too; setChecked does not fire the row's
 * click listener.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieSegmentChangeListener;

final class PieSegmentSelectionListener implements PieSegmentChangeListener
{
    final DefaultPieLegendItem legendItem;

    PieSegmentSelectionListener(DefaultPieLegendItem defaultPieLegendItem)
    {
        this.legendItem = defaultPieLegendItem;
    }

    @Override
    public final void onPieSegmentChanged(IPieSegment segment)
    {
        this.legendItem.checkBox.setChecked(segment.getIsSelected());
    }
}
