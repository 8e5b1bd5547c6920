/*
 * The axis contract apart from view concerns. It covers the visible, data, maximum and limit
 * ranges, the grow-by margins, and flags and styles for labels, ticks, gridlines and bands. It
 * also holds the providers for ticks, tick coordinates, labels and coordinate calculators. Through
 * its parent interfaces it adds theming, service lookup, attach and detach, invalidation and
 * suspension.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IAxisCore extends IThemeable, IServiceProvider, IAttachable, IInvalidatableElement, ISuspendable {

    /**
     * Animates toward a target range over the given duration, unlike setting the visible range
     * directly.
     */
    void animateVisibleRangeTo(final IRange value, long duration);

    /**
     * Builds a calculator for any given range, while getCurrentCoordinateCalculator takes no range
     * and returns the axis's current one.
     */
    ICoordinateCalculator createCoordinateCalculatorFrom(final IRange visibleRange);

    AutoRange getAutoRange();

    boolean getAutoTicks();

    BrushStyle getAxisBandsStyle();

    String getAxisId();

    CharSequence getAxisTitle();

    ICoordinateCalculator getCurrentCoordinateCalculator();

    IRange getDataRange();

    Comparable getDataValue(float coordinate);

    IRange getDefaultNonZeroRange();

    boolean getDrawLabels();

    boolean getDrawMajorBands();

    boolean getDrawMajorGridLines();

    boolean getDrawMajorTicks();

    boolean getDrawMinorGridLines();

    boolean getDrawMinorTicks();

    boolean getFlipCoordinates();

    IRange getGrowBy();

    ILabelProvider getLabelProvider();

    Comparable getMajorDelta();

    PenStyle getMajorGridLineStyle();

    float getMajorTickLineLength();

    PenStyle getMajorTickLineStyle();

    int getMaxAutoTicks();

    IRange getMaximumRange();

    /**
     * The boolean overload lets the caller choose whether zoom constraints apply; the no-argument
     * form leaves that choice to the implementation.
     */
    IRange getMaximumRange(boolean considerZoomConstraints);

    Comparable getMinorDelta();

    PenStyle getMinorGridLineStyle();

    float getMinorTickLineLength();

    PenStyle getMinorTickLineStyle();

    int getMinorsPerMajor();

    ITickCoordinatesProvider getTickCoordinatesProvider();

    FontStyle getTickLabelStyle();

    ITickProvider getTickProvider();

    FontStyle getTitleStyle();

    int getVisibility();

    /**
     * getVisibleRange, getVisibleRangeLimit and getVisibleRangeLimitMode are separate values, and
     * the limit mode is a RangeClipMode.
     */
    IRange getVisibleRange();

    IRange getVisibleRangeLimit();

    RangeClipMode getVisibleRangeLimitMode();

    boolean hasDefaultVisibleRange();

    boolean hasValidVisibleRange();

    void onDataRangeChanged();

}
