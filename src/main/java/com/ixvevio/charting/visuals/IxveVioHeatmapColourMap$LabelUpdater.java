/*
 * Listener shared by the heatmap colour map's minimum, maximum and text-format properties; it
 * rewrites all three labels whenever any of them changes, whatever the old and new values are.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;

import java.text.Format;

final class IxveVioHeatmapColourMap$LabelUpdater implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener {
    private final IxveVioHeatmapColourMap owner;

    public IxveVioHeatmapColourMap$LabelUpdater(IxveVioHeatmapColourMap owner) {
        super();
        this.owner = owner;
    }

    /**
     * The middle label is the mean of the bounds; for example, minimum 0 and maximum 10 with the
     * "0.00" DecimalFormat give "0.00", "5.00" and "10.00".
     */
    private void updateLabels() {
        Format format = this.owner.getTextFormat();
        double min = this.owner.getMinimum();
        double max = this.owner.getMaximum();
        this.owner.minimumTextView.setText(format.format(min));
        this.owner.maximumTextView.setText(format.format(max));
        this.owner.middleTextView.setText(format.format((min + max) / 2.0D));
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        this.updateLabels();
    }

    @Override
    public final void onPropertyChanged(double oldValue, double newValue) {
        this.updateLabels();
    }
}
