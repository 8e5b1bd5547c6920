/*
 * Combines several hit providers behind one. Updates go to the providers in array order and stop
 * at the first one that sets isHit, while attach and detach reach every provider. All providers
 * write into the same HitTestInfo, so a later provider sees, and may overwrite, the fields left by
 * an earlier one that missed.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;

/**
 * Asks its providers in turn, in the order given, until one of them reports a hit.
 */
public class CompositeHitProvider implements IHitProvider
{
    private final IHitProvider[] hitProviders;

    private boolean attached;

    public CompositeHitProvider(IHitProvider... hitProviders)
    {
        // The array is kept as given; with no providers, both updates leave the info unchanged.
        this.hitProviders = hitProviders;
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.update2D(hitTestInfo);

            // Returning at once keeps the hit and bounds flags set by the provider that hit.
            if (hitTestInfo.isHit)
                return;
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.updateVertical(hitTestInfo);

            if (hitTestInfo.isHit)
                return;
        }
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.attachTo(services);
        }

        // The flag is set only after every child has attached, so an exception from a child leaves
        // it false.
        attached = true;
    }

    @Override
    public void detach()
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.detach();
        }

        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
