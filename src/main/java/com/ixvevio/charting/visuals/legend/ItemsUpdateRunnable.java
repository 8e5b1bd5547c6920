/*
 * Legend update task meant for the UI thread. It fetches the adapter's data set when it runs, not
 * when it is posted, and hands it to the ItemsHolder. The holder either resizes and rebinds the
 * rows or only rebinds them. A null data set makes the task do nothing.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.ObservableCollection;

final class ItemsUpdateRunnable extends IxveVioLegend$AdapterRunnable {
    public final int classId;

    public ItemsUpdateRunnable(ItemsHolder itemsHolder, LegendItemsAdapter legendItemsAdapter, int i) {
        super(itemsHolder, legendItemsAdapter);
        this.classId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0: resize the legend items to the data set, otherwise only rebind them
        switch (this.classId) {
            case 0:
                ObservableCollection dataSet = this.adapter.getDataSet();
                if (dataSet != null) {
                    this.itemsHolder.updateItems(dataSet);
                    return;
                }
                return;
            default:
                ObservableCollection dataSet2 = this.adapter.getDataSet();
                if (dataSet2 != null) {
                    this.itemsHolder.bindItems(dataSet2);
                    return;
                }
                return;
        }
    }
}
