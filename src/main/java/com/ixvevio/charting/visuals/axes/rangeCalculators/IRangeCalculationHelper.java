package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

import java.util.Map;

/**
 * Works out an axis' data range, its maximum range (the data range with grow-by) and, for a Y
 * axis, the range of the data inside the current X window.
 */
public interface IRangeCalculationHelper extends IAttachable {
    IRange getDataRange(boolean forceUpdate);

    IRange getMaximumRange(boolean forceUpdate);

    /**
     * The map holds X coordinate calculators by X axis id; a null map uses each series' X axis.
     */
    IRange getWindowedYRange(Map xCoordinateCalculators);

    void onDataRangeChanged();
}
