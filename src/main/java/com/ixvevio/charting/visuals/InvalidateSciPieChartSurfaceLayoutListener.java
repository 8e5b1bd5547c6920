/*
 * Property listener that asks a pie chart surface to redo its layout whenever a watched object or
 * float property changes; neither overload examines the old or new value.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

public final class InvalidateSciPieChartSurfaceLayoutListener implements
        SmartProperty.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {

    private final ISciPieChartSurface surface;

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        this.surface.invalidateLayout();
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        this.surface.invalidateLayout();
    }

    public InvalidateSciPieChartSurfaceLayoutListener(ISciPieChartSurface surface) {
        this.surface = surface;
    }
}
