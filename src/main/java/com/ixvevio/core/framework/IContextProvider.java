package com.ixvevio.core.framework;

import android.content.Context;

/**
 * Gives the Android context that an element works in.
 */
public interface IContextProvider {
    Context getContext();
}
