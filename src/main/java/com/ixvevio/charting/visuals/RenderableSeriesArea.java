package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The layer that the layout manager places at a cartesian surface's series area, under the modifier
 * surface. Views put into it, such as a legend's placeholder, sit there by their frame layout gravity
 * and margins.
 */
public class RenderableSeriesArea extends FrameViewContainer implements IRenderableSeriesArea {
    private final Rect layoutRect = new Rect();
    private final Runnable requestLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public RenderableSeriesArea(Context context) {
        super(context);
    }

    /**
     * The rectangle is kept at once; the view itself is laid out there on the UI thread.
     */
    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        final Rect rect = layoutRect;
        if (rect.left != left || rect.top != top || rect.right != right || rect.bottom != bottom) {
            rect.set(left, top, right, bottom);
            Dispatcher.runOnUiThread(requestLayoutRunnable);
        }
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }
}
