package com.ixvevio.core.framework;

/**
 * An element that is shown as an Android view and has its size.
 */
public interface IView {
    int getWidth();

    int getHeight();
}
