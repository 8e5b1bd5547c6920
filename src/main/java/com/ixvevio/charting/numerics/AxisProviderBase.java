package com.ixvevio.charting.numerics;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

/**
 * Base of the providers an axis hands its work to (ticks, labels, tick coordinates). Attaching
 * takes the axis from the services and checks that it is of the type the provider works for.
 */
public abstract class AxisProviderBase<T extends IAxis> implements IAttachable {
    private final Class<? extends IAxis> axisType;
    protected T axis;

    protected AxisProviderBase(@NonNull Class<? extends IAxis> axisType) {
        this.axisType = axisType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachTo(@NonNull IServiceContainer services) {
        final IAxis serviceAxis = services.getService(IAxis.class);
        axis = (T) Guard.instanceOfAndNotNull(serviceAxis, axisType);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public final boolean isAttached() {
        return axis != null;
    }
}
