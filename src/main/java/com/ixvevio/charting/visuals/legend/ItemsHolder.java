/*
 * Keeps the legend's row objects in a list whose indexes match both the legend's child views and
 * the data set's entries. updateItems first grows or shrinks that list to the data set's size.
 * bindItems then pushes each entry into the row at the same index.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.ArrayList;

final class ItemsHolder {
    final ArrayList items;
    private final IxveVioLegend legend;

    ItemsHolder(IxveVioLegend ixveVioLegend) {
        this.items = new ArrayList();
        this.legend = ixveVioLegend;
    }

    /**
     * Expects at least as many rows as entries, which updateItems ensures; rows beyond the data
     * set keep their old binding.
     */
    final void bindItems(ObservableCollection dataSet) {
        try {
            int count = dataSet.size();
            for (int i = 0; i < count; i++) {
                Object seriesInfo = dataSet.get(i);
                ((ILegendItem) items.get(i)).bindSeriesInfo(seriesInfo, legend);
            }
        } finally {
            // Layout is requested even when a bind throws, so rows bound before the failure are
            // still measured.
            legend.requestLayout();
        }
    }

    final void updateItems(ObservableCollection dataSet) {
        int count = dataSet.size();
        int itemCount = this.items.size();
        if (count != itemCount) {
            if (count > itemCount) {
                ILegendItemsFactory factory = this.legend.adapter.legendItemsFactory;
                while (itemCount < count) {
                    ILegendItem item = factory.createLegendItem(this.legend);
                    this.items.add(item);
                    this.legend.addView(item.getItemView());
                    itemCount++;
                }
            } else {
                // Removes from the end so list and child indexes stay aligned: with 5 rows and 3
                // entries, index 4 goes, then index 3.
                for (int i = itemCount - 1; i >= count; i--) {
                    this.items.remove(i);
                    this.legend.removeViewAt(i);
                }
            }
        }

        bindItems(dataSet);
    }
}
