package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Turns the tick values of an axis into pixel coordinates.
 */
public interface ITickCoordinatesProvider extends IAttachable {
    TickCoordinates getTickCoordinates();

    void update();
}
