package com.ixvevio.core.common;

/**
 * A condition on one item, as ListUtil's filters take it.
 */
public interface Predicate<T> {
    boolean select(T item);
}
