package com.ixvevio.core.framework;

/**
 * An object whose state can be cleared so that it can be reused, for example from an ObjectPool.
 */
public interface ICleanable {
    void clear();
}
