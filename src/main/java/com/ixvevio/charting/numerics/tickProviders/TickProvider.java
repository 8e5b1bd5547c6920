/*
 * Base for axis tick providers; it owns one AxisTicks whose lists are reused on each update.
 * update sets the order: clear the tick lists, let the subclass fill them, then compute culling
 * priorities and the first-major-even flag from the new majors.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;

public abstract class TickProvider extends AxisProviderBase<IAxis> implements ITickProvider {
    private final AxisTicks ticks;

    public TickProvider() {
        super(IAxis.class);
        ticks = new AxisTicks();
    }

    @Override
    public final AxisTicks getTicks() {
        return ticks;
    }

    protected boolean isFirstMajorTickEven(DoubleValues majorTicks) {
        return true;
    }

    /**
     * Culling priorities and the even flag must come after updateTicks, because both read the
     * newly filled major list.
     */
    @Override
    public void update() {
        final DoubleValues majorValues = ticks.getMajorTicks();
        final DoubleValues minorValues = ticks.getMinorTicks();

        majorValues.clear();
        minorValues.clear();

        updateTicks(minorValues, majorValues);

        final IntegerValues cullingPriorities = ticks.getCullingPriorities();
        cullingPriorities.clear();

        updateCullingPriorities(cullingPriorities, majorValues);

        boolean isFirstMajorTickEven = isFirstMajorTickEven(majorValues);
        ticks.setIsFirstMajorTickEven(isFirstMajorTickEven);
    }

    protected abstract void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks);

    /**
     * By default every major tick gets priority -1, and the list is resized to match the major
     * count.
     */
    protected void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        cullingPriorities.setSize(majorTicks.size());
        Arrays.fill(cullingPriorities.getItemsArray(), 0, majorTicks.size(), -1);
    }
}
