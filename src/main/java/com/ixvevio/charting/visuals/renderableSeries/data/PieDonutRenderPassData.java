/*
 * Base pie and donut data with a lock and a validity flag. The data is valid only after an update
 * ends with at least one segment, and clear or dispose mark it invalid.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.framework.DisposableBase;

public abstract class PieDonutRenderPassData extends DisposableBase implements IPieDonutRenderPassData
{
    protected final ReadWriteLock lock = new ReadWriteLock();
    private boolean valid;

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    @Override
    public boolean isValid()
    {
        return valid;
    }

    /**
     * A pie update needs no preparation, because validity is settled only at the end of the
     * update.
     */
    @Override
    public void onBeginDataUpdate()
    {
    }

    @Override
    public void onEndDataUpdate()
    {
        valid = segmentsCount() > 0;
    }

    @Override
    public void clear()
    {
        valid = false;
    }

    @Override
    public void dispose()
    {
        valid = false;
    }

    public abstract int segmentsCount();
}
