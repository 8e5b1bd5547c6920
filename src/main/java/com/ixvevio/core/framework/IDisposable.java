package com.ixvevio.core.framework;

/**
 * An object that frees what it holds on dispose. Closing it, as try-with-resources does, disposes
 * it and throws no checked exception.
 */
public interface IDisposable extends AutoCloseable {
    void dispose();

    @Override
    void close();
}
