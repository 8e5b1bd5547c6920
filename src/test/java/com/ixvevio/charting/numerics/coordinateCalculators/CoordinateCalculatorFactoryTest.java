package com.ixvevio.charting.numerics.coordinateCalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.visuals.axes.AxisParams;

import org.junit.Test;

public class CoordinateCalculatorFactoryTest
{
    private static AxisParams params(boolean isXAxis, boolean flip)
    {
        AxisParams params = new AxisParams();
        params.isXAxis = isXAxis;
        params.isHorizontalAxis = isXAxis;
        params.flipCoordinates = flip;
        params.viewportDimension = 200;
        return params;
    }

    @Test
    public void flippedCoordinatesReverseEachAxis()
    {
        // X runs left to right, Y bottom to top; flipping reverses either.
        ICoordinateCalculator x = CoordinateCalculatorFactory.create(params(true, false), 0, 10);
        ICoordinateCalculator flippedX = CoordinateCalculatorFactory.create(params(true, true), 0, 10);
        ICoordinateCalculator y = CoordinateCalculatorFactory.create(params(false, false), 0, 10);
        ICoordinateCalculator flippedY = CoordinateCalculatorFactory.create(params(false, true), 0, 10);

        assertEquals(0f, x.getCoordinate(0), 1e-4);
        assertEquals(50f, x.getCoordinate(2.5), 1e-4);
        assertEquals(150f, flippedX.getCoordinate(2.5), 1e-4);
        assertEquals(200f, y.getCoordinate(0), 1e-4);
        assertEquals(50f, y.getCoordinate(7.5), 1e-4);
        assertEquals(150f, flippedY.getCoordinate(7.5), 1e-4);
        assertTrue(flippedY.hasFlippedCoordinates());

        assertEquals(7.5, y.getDataValue(50f), 1e-9);
        assertEquals(2.5, flippedX.getDataValue(150f), 1e-9);
    }

    @Test
    public void logarithmicCoordinatesRoundTripAndSpacePowersEvenly()
    {
        ILogarithmicCoordinateCalculator log = (ILogarithmicCoordinateCalculator)
                CoordinateCalculatorFactory.createLogarithmicCalculator(params(true, false), 1, 1e6, 10);

        // 10^0..10^6 across 200 px: each power one sixth further.
        assertEquals(0f, log.getCoordinate(1), 1e-3);
        assertEquals(100f, log.getCoordinate(1e3), 1e-3);
        assertEquals(3, log.toExponent(1000), 1e-12);
        for (double value : new double[]{1, 7.5, 420, 99999})
        {
            assertEquals(value, log.getDataValue(log.getCoordinate(value)), value * 1e-5);
        }

        // A range below zero works on magnitudes: -1000 and -1 are the ends, -10 two thirds along.
        ICoordinateCalculator negative = CoordinateCalculatorFactory.createLogarithmicCalculator(params(true, false), -1000, -1, 10);
        assertEquals(0f, negative.getCoordinate(-1000), 1e-3);
        assertEquals(400f / 3, negative.getCoordinate(-10), 1e-3);
        assertEquals(-10, negative.getDataValue(400f / 3), 1e-4);
    }

    @Test
    public void categoryCalculatorPlacesIndexesFromTheLeft()
    {
        ICoordinateCalculator category = CoordinateCalculatorFactory.createCategoryCalculator(params(true, false), -0.5, 9.5);
        assertTrue(category.isCategoryAxisCalculator());
        assertEquals(10f, category.getCoordinate(0), 1e-4);
        assertEquals(190f, category.getCoordinate(9), 1e-4);
    }
}
