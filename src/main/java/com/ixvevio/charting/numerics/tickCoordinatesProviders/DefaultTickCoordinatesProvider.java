/*
 * Converts the attached axis' major and minor tick values into pixel coordinates, stored in one
 * TickCoordinates object that is refilled in place on each update. update takes the axis' current
 * coordinate calculator and the ticks its tick provider holds at that moment, and maps each list
 * through the calculator in tick order.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Maps the axis' tick values through its current coordinate calculator.
 */
public class DefaultTickCoordinatesProvider extends AxisProviderBase<IAxis> implements ITickCoordinatesProvider {
    /**
     * The same instance is returned on every call, so a holder sees its contents replaced on each
     * update.
     */
    private final TickCoordinates tickCoordinates = new TickCoordinates();

    public DefaultTickCoordinatesProvider() {
        // Any axis type passes the attach check.
        super(IAxis.class);
    }

    @Override
    public final TickCoordinates getTickCoordinates() {
        return tickCoordinates;
    }

    /**
     * Without a coordinate calculator there are no coordinates to give, so both lists are left
     * empty.
     */
    @Override
    public void update() {
        tickCoordinates.clear();

        final ICoordinateCalculator calculator = axis.getCurrentCoordinateCalculator();
        if (calculator == null) {
            return;
        }

        final AxisTicks ticks = axis.getTickProvider().getTicks();
        toCoordinates(calculator, ticks.getMajorTicks(), tickCoordinates.getMajorTickCoordinates());
        toCoordinates(calculator, ticks.getMinorTicks(), tickCoordinates.getMinorTickCoordinates());
    }

    private static void toCoordinates(ICoordinateCalculator calculator, DoubleValues values, FloatValues coordinates) {
        final int count = values.size();
        // Sized to the value count before its array is taken; with 5 major ticks, the calculator
        // writes slots 0 to 4.
        coordinates.setSize(count);
        calculator.getCoordinates(values.getItemsArray(), coordinates.getItemsArray(), count);
    }
}
