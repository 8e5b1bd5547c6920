package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;

import android.widget.TextView;

import com.ixvevio.core.framework.IViewContainer;

/**
 * A text view tooltip that places itself into a container as one of its children.
 */
public abstract class TooltipBase extends TextView implements ITooltip {
    protected TooltipBase(Context context) {
        super(context);
    }

    /**
     * A plain text tooltip marks nothing beneath it; series tooltips draw their hit point.
     */
    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
    }

    @Override
    public final void placeInto(IViewContainer container) {
        container.safeAdd(this);
    }

    @Override
    public final void removeFrom(IViewContainer container) {
        container.safeRemove(this);
    }
}
