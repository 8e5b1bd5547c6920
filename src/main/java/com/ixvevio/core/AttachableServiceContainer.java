/*
 * Service container that can be attached to a parent container. Lookups try the local
 * registrations first and fall back to the parent only while attached, so a local registration
 * shadows the parent's for the same type.
 */
package com.ixvevio.core;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public final class AttachableServiceContainer extends ServiceContainer implements IAttachable {
    private boolean attached;
    private IServiceContainer parentContainer;

    @Override
    public void attachTo(@NonNull IServiceContainer parentContainer) {
        // Checked before any state changes, so a rejected parent leaves the container as it was.
        Guard.notNull(parentContainer, "IServiceContainer should be not null");

        this.parentContainer = parentContainer;
        this.attached = true;
    }

    @Override
    public void detach() {
        this.parentContainer = null;
        this.attached = false;
    }

    @Override
    public final Object getService(Class serviceType) {
        Object service = super.getService(serviceType);

        // A type registered locally with a null service also falls through to the parent, because
        // only a null result is checked here.
        return service != null
                ? service
                : attached
                ? parentContainer.getService(serviceType)
                : service;
    }

    @Override
    public final boolean hasService(Class serviceType) {
        // True if either this container or, while attached, its parent has the type.
        return super.hasService(serviceType) || attached && parentContainer.hasService(serviceType);
    }

    @Override
    public boolean isAttached() {
        return this.attached;
    }
}
