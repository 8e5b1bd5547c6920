/*
 * Manages the attach/detach lifecycle for pie and donut hit providers. attachTo looks up the pie
 * series in the service container, stores it, and checks its current render pass data against the
 * type given at construction. detach drops both references. Subclasses implement update against
 * currentRenderPassData, which is set only between attachTo and detach.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartHitProviderBase implements IPieChartHitProvider
{
    /**
     * The render pass data class that this provider accepts, fixed at construction.
     */
    private final Class renderPassDataType;

    private boolean attached;

    protected IPieRenderableSeries renderableSeries;
    protected IPieDonutRenderPassData currentRenderPassData;

    protected PieChartHitProviderBase(Class renderPassDataType)
    {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        final IPieRenderableSeries renderableSeries = (IPieRenderableSeries) services.getService(IPieRenderableSeries.class);

        this.renderableSeries = renderableSeries;
        // The render pass data is captured once at attach time, so update works with whatever the
        // series held at that moment.
        this.currentRenderPassData = (IPieDonutRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);

        attached = true;
    }

    @Override
    public void detach()
    {
        // After detach, update cannot be used until attachTo runs again, because both references
        // are null.
        renderableSeries = null;
        currentRenderPassData = null;

        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public abstract void update(PieHitTestInfo resultPoint, float hitX, float hitY);
}
