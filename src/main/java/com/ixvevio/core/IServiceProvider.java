package com.ixvevio.core;

/**
 * An element that holds its services in a container of its own.
 */
public interface IServiceProvider {
    IServiceContainer getServices();
}
