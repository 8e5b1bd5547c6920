package com.ixvevio.charting.utility;

import com.ixvevio.core.common.Predicate;

/**
 * Shared predicates over chart items.
 */
public final class Predicates {
    /**
     * Selects the axes that report themselves as primary.
     */
    public static final Predicate PRIMARY_AXIS_PREDICATE = new PrimaryAxisPredicate();

    private Predicates() {
    }
}
