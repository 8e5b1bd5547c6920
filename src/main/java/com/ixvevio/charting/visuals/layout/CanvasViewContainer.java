/*
 * Extends the z-ordered canvas layout with the IViewContainer contract. Children are managed
 * through an observable collection that is watched by an observer given this container, rather
 * than through direct ViewGroup calls. Bounds queries, point tests and point translation are all
 * delegated to ViewUtil, with this view as the subject.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.ViewUtil;

public abstract class CanvasViewContainer extends CanvasLayout implements IViewContainer
{
    /**
     * Every constructor registers a change observer on this collection. A new constructor must do
     * the same, or additions and removals here will not be observed.
     */
    private final ObservableCollection childViews = new ObservableCollection();

    public CanvasViewContainer(Context context)
    {
        super(context);
        this.childViews.addObserver(new ContainerChangeObserver(this));
    }

    public CanvasViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.childViews.addObserver(new ContainerChangeObserver(this));
    }

    public CanvasViewContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.childViews.addObserver(new ContainerChangeObserver(this));
    }

    @NonNull
    @Override
    public final View getView()
    {
        // Lets callers that hold only the interface reach the underlying ViewGroup, which is this
        // object itself.
        return this;
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestable)
    {
        // Writes the bounds into outRect; the boolean result comes straight from ViewUtil.
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, outRect);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestable)
    {
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, outRect);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable)
    {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable hitTestable)
    {
        // The point is passed through to ViewUtil to be translated relative to the given
        // hit-testable.
        return ViewUtil.translatePoint(this, point, hitTestable);
    }

    @Override
    public final void safeAdd(View view)
    {
        // Adds to the observed collection through ListUtil rather than calling addView directly.
        ListUtil.safeAdd(childViews, view);
    }

    @Override
    public final void safeAdd(View view, ViewGroup.LayoutParams params)
    {
        // Params are set before the view enters the collection, so they are already on the view
        // when the observer is notified.
        view.setLayoutParams(params);
        safeAdd(view);
    }

    @Override
    public final void safeRemove(View view)
    {
        // Removal also goes through the collection, so the observer sees it too.
        childViews.remove(view);
    }

    @Override
    public final void clear()
    {
        // Empties the observed collection; any effect on the view hierarchy comes from its
        // observer.
        childViews.clear();
    }
}
