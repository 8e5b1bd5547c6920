package com.ixvevio.core.common;

/**
 * Creates new instances, for example for an ObjectPool that has no free item left.
 */
public interface Factory<T> {
    T create();
}
