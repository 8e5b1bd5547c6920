/*
 * Chooses a coordinate calculator for an axis from its AxisParams and visible range. The linear
 * and logarithmic calculators each have a flipped variant, which is used when exactly one of
 * isXAxis and flipCoordinates is true. The category calculator has no flipped variant and is not
 * given isXAxis or flipCoordinates.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

public final class CoordinateCalculatorFactory
{
    public static ICoordinateCalculator create( AxisParams axisParams, double visibleRangeMin, double visibleRangeMax )
    {
        // The XOR selects the flipped class for an unflipped X axis (true ^ false) and for a
        // flipped Y axis (false ^ true); a flipped X axis (true ^ true) gets the plain class,
        // which still receives the flip flag.
        if( axisParams.isXAxis ^ axisParams.flipCoordinates )
        {
            return new FlippedDoubleCoordinateCalculator(
                    axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isXAxis,
                    axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset );
        }
        else
        {
            return new DoubleCoordinateCalculator(
                    axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isXAxis,
                    axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset );
        }
    }

    /**
     * Only the viewport dimension, visible range, orientation and offset are passed, so the flip
     * settings have no effect on category axes.
     */
    public static ICoordinateCalculator createCategoryCalculator( AxisParams axisParams, double visibleRangeMin, double visibleRangeMax )
    {
        return new CategoryCoordinateCalculator( axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isHorizontalAxis, axisParams.offset );
    }

    /**
     * Uses the same XOR rule as create, but these constructors take arg and the viewport bounds
     * first and the viewport dimension and offset before the axis flags.
     */
    public static ICoordinateCalculator createLogarithmicCalculator( AxisParams params, double arg, double viewportMin, double viewportMax )
    {
        if( params.isXAxis ^ params.flipCoordinates )
        {
            return new FlippedLogarithmicCoordinateCalculator( arg, viewportMin, viewportMax, params.viewportDimension, params.offset, params.isXAxis, params.isHorizontalAxis, params.flipCoordinates );
        }
        else
        {
            return new LogarithmicCoordinateCalculator( arg, viewportMin, viewportMax, params.viewportDimension, params.offset, params.isXAxis, params.isHorizontalAxis, params.flipCoordinates );
        }
    }
}
