package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;

import java.util.Objects;

final class AxisIdPredicate implements Predicate<IAxis> {
    final String axisId;

    AxisIdPredicate(String axisId) {
        this.axisId = axisId;
    }

    @Override
    public final boolean select(IAxis axis) {
        // A null-tolerant comparison, so a null id matches axes whose id is null.
        return Objects.equals(axis.getAxisId(), axisId);
    }
}
