package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

/**
 * Serves as the Predicate that LegendModifier uses to filter series, and also as a property-change
 * listener.
 */
final class LegendModifier$3
    implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener, Predicate
{

    /**
     * Forwards the new SourceMode to the owner's tooltip behavior.
     */
    public final void onPropertyChanged(Object oldValue, Object newValue)
    {
        ((PieChartTooltipModifierBase)a).tooltipBehavior.setSourceMode((SourceMode)newValue);
    }

    /**
     * The enabled state is passed on only while the owner is attached.
     */
    public final void onPropertyChanged(boolean oldValue, boolean newValue)
    {
        if(((PieChartTooltipModifierBase)a).isAttached())
            ((PieChartTooltipModifierBase)a).tooltipBehavior.setIsEnabled(newValue);
    }

    public LegendModifier$3(ReceiveMotionEventsBase base)
    {
        a = base;
    }

    /**
     * Every object is cast to IRenderableSeries, so the filtered list must contain only series.
     */
    public final boolean select(Object obj)
    {
        IRenderableSeries renderableseries = (IRenderableSeries)obj;
        return ((LegendModifier)a).isSeriesValid(renderableseries);
    }

    final ReceiveMotionEventsBase a;
}
