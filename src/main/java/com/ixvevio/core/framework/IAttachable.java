package com.ixvevio.core.framework;

import com.ixvevio.core.IServiceContainer;

/**
 * An element that is attached to the services of its parent (a surface, an axis, a series) and
 * detached from them again.
 */
public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
