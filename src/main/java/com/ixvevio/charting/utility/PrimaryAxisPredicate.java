/*
 * Selects axes flagged as primary; select casts its argument, so it must be an IAxis.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;

final class PrimaryAxisPredicate implements Predicate {
    @Override
    public final boolean select(Object object) {
        return ((IAxis) object).getIsPrimaryAxis();
    }
}
