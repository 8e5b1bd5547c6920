/*
 * A category axis for date-labelled data. It starts with a visible range of 0 to 10, the text
 * format "dd MMM yyyy" and three minor ticks per major. It uses a category tick provider and a
 * trade-chart label provider. It also holds a bar time frame with a default of -1; setBarTimeFrame
 * stores a strong value, and a change runs the axis's invalidate callback.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.TradeChartAxisLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.CategoryTickProvider;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class CategoryDateAxis extends CategoryAxisBase implements ICategoryDateAxis {

    /**
     * Built on invalidateElementCallback, so a new bar time frame makes the axis invalidate
     * itself, just as its other properties do.
     */
    protected final SmartPropertyDouble barTimeFrameProperty = new SmartPropertyDouble(invalidateElementCallback, -1d);

    public CategoryDateAxis(final Context context) {
        this(new DoubleRange(0.0, 10.0), new AxisModifierSurface(context));
    }

    protected CategoryDateAxis(@NonNull final IRange initialVisibleRange,
                               final IAxisModifierSurface axisModifierSurface) {
        super(initialVisibleRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("dd MMM yyyy");
        minorsPerMajorProperty.setWeakValue(3);

        setTickProvider(new CategoryTickProvider());
        setLabelProvider(new TradeChartAxisLabelProvider());
    }

    public double getBarTimeFrame() {
        return barTimeFrameProperty.getValue();
    }

    public void setBarTimeFrame(final double value) {
        barTimeFrameProperty.setStrongValue(value);
    }

}
