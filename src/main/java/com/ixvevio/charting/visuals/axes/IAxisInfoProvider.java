package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;

/**
 * Creates the tooltip an axis shows for a modifier of the given type.
 */
public interface IAxisInfoProvider extends IAttachable {
    IAxisTooltip getAxisTooltip(Class<?> modifierType);
}
