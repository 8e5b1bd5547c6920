package com.ixvevio.core;

/**
 * Holds one service per type, registered under the type it is looked up by.
 */
public interface IServiceContainer {
    <T> T getService(Class<T> serviceType);

    boolean hasService(Class serviceType);

    <T> void registerService(Class<T> serviceType, T service);

    void deregisterService(Class serviceType);
}
