package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Works out the major and minor tick values of an axis for its visible range.
 */
public interface ITickProvider extends IAttachable {
    AxisTicks getTicks();

    void update();
}
