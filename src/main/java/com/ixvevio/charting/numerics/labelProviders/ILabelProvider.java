package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.framework.IAttachable;

import java.util.List;

/**
 * Formats the values of the axis it is attached to, and keeps the labels of its major ticks.
 */
public interface ILabelProvider extends IAttachable {
    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    /**
     * One label per major tick, refreshed by update.
     */
    List getFormattedTickLabels();

    void update();
}
