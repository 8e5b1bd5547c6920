package com.ixvevio.core.framework;

/**
 * An element that can be asked to redraw itself in a later render pass.
 */
public interface IInvalidatableElement {
    void invalidateElement();
}
