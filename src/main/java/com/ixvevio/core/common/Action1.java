package com.ixvevio.core.common;

/**
 * An action that takes one argument and returns nothing.
 */
public interface Action1<T> {
    void execute(T arg);
}
