/*
 * Adds what column series share to the XY series base: a data point width, a fill brush and the
 * brush's mapping mode. Each is a property that invalidates the series when it changes. Theme
 * defaults for fill and stroke go in as weak values, while the public setters store strong values.
 * The X range is widened by the column width and the Y range is stretched to include the zero
 * line, so whole columns fit within the ranges.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public abstract class BaseColumnRenderableSeries extends XyRenderableSeriesBase {

    /**
     * The default of 0.4 is also what getXRange uses to pad the X range.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.4d);

    /**
     * By default the mapping is per primitive and the fill is solid white; changing either
     * triggers a redraw through invalidateElementCallback.
     */
    protected final SmartProperty fillBrushMappingModeProperty = new SmartProperty(invalidateElementCallback, TextureMappingMode.PerPrimitive);
    protected final SmartProperty fillBrushStyleProperty = new SmartProperty(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));

    protected BaseColumnRenderableSeries(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // Theme defaults are set as weak values, while setFillBrushStyle stores strong ones.
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultColumnFillStyle());
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }

    @Override
    public final int getSeriesColor() {
        final BrushStyle brushStyle = getFillBrushStyle();

        // With no fill brush, the series colour is white.
        return brushStyle != null ? brushStyle.getColor() : Color.WHITE;
    }

    public final IRange getXRange() {
        IRange range = super.getXRange();

        // The range from the base class is given to DrawingHelper with the point count and the
        // width, and that same object is returned.
        DrawingHelper.extendRangeByDataPointWidth(range, getDataSeries().getCount(), getDataPointWidth());

        return range;
    }

    public final IRange getYRange(ICoordinateCalculator transformCalculator, boolean isOpenGl) {
        final IRange range = super.getYRange(transformCalculator, isOpenGl);
        final IMath math = range.getMath();

        // The zero line is converted to the range's own numeric type before the comparison. A Y
        // range of 5..20 with the zero line at 0 becomes 0..20, and -3..-1 becomes -3..0.
        final Comparable zeroLine = (Comparable) math.fromDouble(getZeroLineY());

        final Comparable min = (Comparable) math.min(range.getMin(), zeroLine);
        final Comparable max = (Comparable) math.max(range.getMax(), zeroLine);

        // The range object returned by the base class is updated in place.
        range.setMinMax(min, max);

        return range;
    }

    /**
     * Gets or sets the width of a Data-point in Data co-ordinates.
     */
    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double value) {
        dataPointWidthProperty.setStrongValue(value);
    }

    /**
     * Gets or sets a value which determines how to sample the Fill Brush, in the case where the Brush is a BitmapBrush or LinearGradientBrush.
     */
    public final TextureMappingMode getFillBrushMappingMode() {
        return (TextureMappingMode) fillBrushMappingModeProperty.getValue();
    }

    /**
     * Sets a value which determines how to sample the Fill Brush, in the case where the Brush is a BitmapBrush or LinearGradientBrush
     *
     * @param value The TextureMappingMode to apply
     */
    public final void setFillBrushMappingMode(TextureMappingMode value) {
        fillBrushMappingModeProperty.setStrongValue(value);
    }

    public final BrushStyle getFillBrushStyle() {
        return (BrushStyle) fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle value) {
        fillBrushStyleProperty.setStrongValue(value);
    }
}
