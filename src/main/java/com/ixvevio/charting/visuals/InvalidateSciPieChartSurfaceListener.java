/*
 * Property listener that calls invalidateElement, not invalidateLayout, on a pie chart surface
 * whenever a watched object or float property changes; both overloads ignore the old and new
 * values.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

public final class InvalidateSciPieChartSurfaceListener implements
        SmartProperty.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {

    private final ISciPieChartSurface surface;

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        this.surface.invalidateElement();
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        this.surface.invalidateElement();
    }

    public InvalidateSciPieChartSurfaceListener(ISciPieChartSurface surface) {
        this.surface = surface;
    }
}
