package com.ixvevio.core.framework;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view that holds child views, such as the modifier or annotation surface. safeAdd adds a view
 * only once.
 */
public interface IViewContainer extends IHitTestable {
    void safeAdd(View view);

    void safeAdd(View view, ViewGroup.LayoutParams params);

    void safeRemove(View view);

    void clear();
}
