package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;

/**
 * Scroll and zoom through the axis' coordinate calculator: pixel offsets are turned into data
 * values by the calculator, so flipped and inverted axes move the right way.
 */
public class DefaultAxisInteractivityHelper implements IAxisInteractivityHelper {
    protected final ICoordinateCalculator coordinateCalculator;

    public DefaultAxisInteractivityHelper(ICoordinateCalculator coordinateCalculator) {
        this.coordinateCalculator = coordinateCalculator;
    }

    /**
     * Holds the range inside the limit unless clipMode is None or there is no limit. StretchAtExtents
     * cuts an end that went past the limit back to it; the ClipAt modes shift the whole range back,
     * keeping its size on screen, when it went past the limit at their end(s). For example, -1..9 in
     * 0..10 gives 0..9 when stretched, 0..10 at the minimum or both extents, and stays at the maximum.
     */
    @Override
    public void clipRange(IRange range, IRange limitRange, ClipMode clipMode) {
        if (clipMode == ClipMode.None || limitRange == null || !limitRange.getIsDefined()) {
            return;
        }
        if (clipMode == ClipMode.StretchAtExtents) {
            range.clipTo(limitRange, RangeClipMode.MinMax);
            return;
        }
        final double min = range.getMinAsDouble();
        final double max = range.getMaxAsDouble();
        float pixels = 0;
        if (clipMode != ClipMode.ClipAtMax && min < limitRange.getMinAsDouble()) {
            pixels = (float) (coordinateCalculator.getCoordinate(min) - coordinateCalculator.getCoordinate(limitRange.getMinAsDouble()));
        } else if (clipMode != ClipMode.ClipAtMin && max > limitRange.getMaxAsDouble()) {
            pixels = (float) (coordinateCalculator.getCoordinate(max) - coordinateCalculator.getCoordinate(limitRange.getMaxAsDouble()));
        }
        if (pixels != 0) {
            setSorted(range, shifted(min, pixels), shifted(max, pixels));
        }
    }

    /**
     * Moves the content by value pixels: the data shown at coordinate c before is shown at c +
     * value after on an X axis, and at c - value on a Y axis (a pan hands Y axes the finger's
     * distance with the other sign).
     */
    @Override
    public void scroll(IRange range, float value) {
        setSorted(range, shifted(range.getMinAsDouble(), onScreen(value)), shifted(range.getMaxAsDouble(), onScreen(value)));
    }

    @Override
    public void scrollInMaxDirection(IRange range, float value) {
        setSorted(range, range.getMinAsDouble(), shifted(range.getMaxAsDouble(), onScreen(value)));
    }

    @Override
    public void scrollInMinDirection(IRange range, float value) {
        setSorted(range, shifted(range.getMinAsDouble(), onScreen(value)), range.getMaxAsDouble());
    }

    private float onScreen(float value) {
        return coordinateCalculator.isXAxisCalculator() ? value : -value;
    }

    /**
     * Sets the range to the data between two pixel coordinates, in either order.
     */
    @Override
    public void zoom(IRange range, float fromCoordinate, float toCoordinate) {
        setSorted(range, coordinateCalculator.getDataValue(fromCoordinate), coordinateCalculator.getDataValue(toCoordinate));
    }

    /**
     * Grows the min side by minFraction and the max side by maxFraction of the span; negative
     * fractions zoom in. For example, 0..10 with 0.1 and 0.2 gives -1..12.
     */
    @Override
    public void zoomBy(double minFraction, double maxFraction, IRange range) {
        final double min = range.getMinAsDouble();
        final double max = range.getMaxAsDouble();
        final double diff = max - min;
        setSorted(range, min - diff * minFraction, max + diff * maxFraction);
    }

    private double shifted(double dataValue, float pixels) {
        return coordinateCalculator.getDataValue(coordinateCalculator.getCoordinate(dataValue) - pixels);
    }

    protected static void setSorted(IRange range, double a, double b) {
        range.setMinMaxDouble(Math.min(a, b), Math.max(a, b));
    }
}
