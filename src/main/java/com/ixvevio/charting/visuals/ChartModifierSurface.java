package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The layer over a surface's series area that holds the modifiers' views. On a cartesian surface the
 * layout manager places it at the series area, and it holds the chart area's annotations; on a pie
 * surface it fills the surface.
 */
public class ChartModifierSurface extends CanvasViewContainer implements IChartModifierSurface, IAnnotationSurface {
    private final Rect layoutRect = new Rect();
    private final Runnable requestLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public ChartModifierSurface(Context context) {
        super(context);
    }

    public ChartModifierSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rectangle is kept at once; the view itself is laid out there on the UI thread, on every
     * pass (as AxisModifierSurface does), so that the annotations it holds follow their data.
     */
    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        Dispatcher.runOnUiThread(requestLayoutRunnable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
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
