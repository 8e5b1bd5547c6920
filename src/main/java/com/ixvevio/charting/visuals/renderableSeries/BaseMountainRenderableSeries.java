/*
 * Adds an area brush and a digital line flag to the XY series base, and a change to either redraws
 * the series. The theme supplies default line and area styles as weak values. The series colour
 * reported to other code is the area brush colour, or white when no brush is set.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;

public abstract class BaseMountainRenderableSeries  extends XyRenderableSeriesBase {

    /**
     * Unlike the column fill, the area style property has no initial value.
     */
    protected final SmartProperty areaStyleProperty = new SmartProperty(invalidateElementCallback);
    protected final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback);

    protected BaseMountainRenderableSeries(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The theme sets weak values here, while setAreaStyle and setIsDigitalLine store strong
        // ones.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultMountainLineStyle());
        areaStyleProperty.setWeakValue(themeProvider.getDefaultMountainFillStyle());
    }

    /**
     * Gets or sets a value that controls if the series is drawn as a digital line or a regular line
     */
    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setIsDigitalLine(boolean value) {
        isDigitalLineProperty.setStrongValue(value);
    }

    @Override
    public final int getSeriesColor() {
        final BrushStyle brushStyle = getAreaStyle();

        return brushStyle != null ? brushStyle.getColor() : Color.WHITE;
    }

    public final BrushStyle getAreaStyle() {
        return (BrushStyle) areaStyleProperty.getValue();
    }

    public final void setAreaStyle(BrushStyle value) {
        areaStyleProperty.setStrongValue(value);
    }

}
