/*
 * Holds one service object per type key. Registering a type again replaces the earlier object, and
 * an unregistered type looks up as null.
 */
package com.ixvevio.core;

import java.util.HashMap;

public class ServiceContainer implements IServiceContainer {
    private final HashMap services = new HashMap();

    public void deregisterService(Class serviceType) {
        services.remove(serviceType);
    }

    @Override
    public Object getService(Class serviceType) {
        return services.get(serviceType);
    }

    @Override
    public boolean hasService(Class serviceType) {
        // Checks key presence, so a type registered with null still counts.
        return services.containsKey(serviceType);
    }

    @Override
    public void registerService(Class serviceType, Object service) {
        services.put(serviceType, service);
    }
}
