/*
 * Click handler shared by both legend row kinds. It reads the checkbox's new checked state and
 * writes it to the bound target. Depending on classId, that state becomes series visibility or pie
 * segment selection. The clicked view must be the CheckBox the listener was set on.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;
import android.widget.CheckBox;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

final class LegendCheckBoxClickListener implements View.OnClickListener {
    final Object target;
    public final int classId;

    public LegendCheckBoxClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0: target is a SeriesInfo whose series visibility is toggled; otherwise an IPieSegment whose selection is toggled
        switch (this.classId) {
            case 0:
                IRenderableSeries renderableSeries = ((SeriesInfo) this.target).renderableSeries;
                renderableSeries.setIsVisible(((CheckBox) view).isChecked());
                // The series is invalidated so the chart redraws with its new visibility.
                renderableSeries.invalidateElement();
                return;
            default:
                ((IPieSegment) this.target).setIsSelected(((CheckBox) view).isChecked());
                return;
        }
    }
}
