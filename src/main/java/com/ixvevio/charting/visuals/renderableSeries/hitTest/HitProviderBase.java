package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

/**
 * Keeps the series and its render pass data between attachTo and detach, for use by the updates.
 */
public abstract class HitProviderBase implements IHitProvider
{
    private final Class renderPassDataType;

    private boolean attached;

    protected IRenderableSeries renderableSeries;
    protected ISeriesRenderPassData currentRenderPassData;

    protected HitProviderBase(Class renderPassDataType)
    {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        final IRenderableSeries renderableSeries = services.getService(IRenderableSeries.class);

        this.renderableSeries = renderableSeries;
        // The render pass data must be of the type given to the constructor.
        this.currentRenderPassData = (ISeriesRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);

        attached = true;
    }

    @Override
    public void detach()
    {
        renderableSeries = null;
        currentRenderPassData = null;

        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
