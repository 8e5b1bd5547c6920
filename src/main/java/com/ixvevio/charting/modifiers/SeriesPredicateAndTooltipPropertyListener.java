/*
 * One object serves three roles for whichever modifier it is built with. As a Predicate it
 * delegates to LegendModifier.isSeriesValid. As the two property listeners it pushes a new source
 * mode or enabled flag into a PieChartTooltipModifierBase's tooltipBehavior. The owner is cast
 * anew in each callback, so it must match the role in use or a ClassCastException results.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

final class SeriesPredicateAndTooltipPropertyListener
    implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener, Predicate
{

    public final void onPropertyChanged(Object oldValue, Object newValue)
    {
        ((PieChartTooltipModifierBase)owner).tooltipBehavior.setSourceMode((SourceMode)newValue);
    }

    /**
     * The enabled flag reaches the tooltip behaviour only while the owner is attached; changes
     * made while detached are not passed on here.
     */
    public final void onPropertyChanged(boolean oldValue, boolean newValue)
    {
        if(((PieChartTooltipModifierBase)owner).isAttached())
            ((PieChartTooltipModifierBase)owner).tooltipBehavior.setIsEnabled(newValue);
    }

    public SeriesPredicateAndTooltipPropertyListener(ReceiveMotionEventsBase base)
    {
        owner = base;
    }

    public final boolean select(Object series)
    {
        return ((LegendModifier)owner).isSeriesValid((IRenderableSeries)series);
    }

    final ReceiveMotionEventsBase owner;
}
