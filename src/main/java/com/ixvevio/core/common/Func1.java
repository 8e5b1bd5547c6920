package com.ixvevio.core.common;

/**
 * A function of one argument, such as the projection of a ProjectionCollection.
 */
public interface Func1<T, TResult> {
    TResult func(T arg);
}
