package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher.RequestLayoutRunnable;

/**
 * Provides a transparent area where arbitrary modifiers can be added.
 */
public class AxisModifierSurface extends CanvasViewContainer implements IAxisModifierSurface {
    /**
     * The layout bounds of this surface.
     */
    private final Rect layoutRect = new Rect();
    /**
     * The axis this surface belongs to.
     */
    private IAxis axis;
    /**
     * Layout callback.
     */
    private final RequestLayoutRunnable layoutRunnable = new RequestLayoutRunnable(this);

    /**
     * Initializes a new instance of the {@link AxisModifierSurface} class.
     *
     * @param context the context
     */
    public AxisModifierSurface(final Context context) {
        super(context);
    }

    /**
     * Initializes a new instance of the {@link AxisModifierSurface} class.
     *
     * @param context the context
     * @param attrs   instance of the {@link AttributeSet} from XML creation.
     */
    public AxisModifierSurface(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initializes a new instance of the {@link AxisModifierSurface} class.
     *
     * @param context      the context
     * @param attrs        instance of the {@link AttributeSet} from XML creation.
     * @param defStyleAttr the default style attributes for this element
     */
    public AxisModifierSurface(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gets the layout height of the {@link AxisModifierSurface} element.
     *
     * @return The layout height.
     */
    @Override
    public final int getLayoutHeight() {
        return this.layoutRect.height();
    }

    /**
     * Gets the {@link Rect} that specifies the bounds of the {@link AxisModifierSurface} element.
     *
     * @return The bounds rectangle.
     */
    @Override
    public final Rect getLayoutRect() {
        return this.layoutRect;
    }

    /**
     * Gets the layout width of the {@link AxisModifierSurface} element
     *
     * @return The layout width.
     */
    @Override
    public final int getLayoutWidth() {
        return this.layoutRect.width();
    }

    /**
     * Binds this surface to the axis.
     *
     * @param axis the axis to bind.
     */
    @Override
    public void init(final IAxis axis) {
        // init must run before the first measure or layout pass, because both read this axis and
        // would throw a NullPointerException without it.
        this.axis = axis;
        // Prevent on-chart modifiers to be artificially clipped
        setClipChildren(false);
    }

    /**
     * Called for custom layout on chart area.
     *
     * @param left   bounds rectangle left value.
     * @param top    bounds rectangle top value.
     * @param right  bounds rectangle right value.
     * @param bottom bounds rectangle bottom value.
     */
    @Override
    public void layoutArea(final int left, final int top, final int right, final int bottom) {
        this.layoutRect.set(left, top, right, bottom);
        // The bounds are stored first and the layout is posted to the view's queue rather than run
        // inline, so it reads the rectangle after this call has returned.
        post(this.layoutRunnable);
    }

    /**
     * Internal layout child method.
     * To prevent on-chart modifiers to be artificially clipped, updates coordinates to be always visible.
     *
     * @param child the child {@link View} instance.
     * @param left  left value of the target layout rectangle.
     * @param top   top value of the target layout rectangle.
     * @param right right value of the target layout rectangle.
     * @param bottom    bottom value of the target layout rectangle.
     */
    @Override
    protected final void layoutChildAt(final View child, final int left, final int top, final int right, final int bottom) {
        // Each case only moves the child rectangle and never resizes it, so the child keeps its
        // size and stays inside this surface. For example, with width 100 and a child spanning
        // 80..120 on a Right axis, it is shifted by 20 to 60..100.
        int l = left;
        int t = top;
        int r = right;
        int b = bottom;
        switch (this.axis.getAxisAlignment()) {
            case Right:
                final int transX = r - getWidth();
                if (transX > 0) {
                    l -= transX;
                    r -= transX;
                }
                break;
            case Bottom:
                final int transY = b - getHeight();
                if (transY > 0) {
                    t -= transY;
                    b -= transY;
                }
                break;
            case Top:
                // A negative top pulls the rectangle down by the same amount. For example, -10..30
                // becomes 0..40, and the height stays 40.
                if (t < 0) {
                    b -= t;
                    t = 0;
                }
                break;
            case Left:
                if (l < 0) {
                    r -= l;
                    l = 0;
                }
                break;
            case Auto:
                // Auto alignment follows the axis kind: an X axis is handled like Bottom, and
                // any other axis like Right.
                if (this.axis.isXAxis()) {
                    final int shiftY = b - getHeight();
                    if (shiftY > 0) {
                        t -= shiftY;
                        b -= shiftY;
                    }
                } else {
                    final int shiftX = r - getWidth();
                    if (shiftX > 0) {
                        l -= shiftX;
                        r -= shiftX;
                    }
                }
                break;
            default:
                // An alignment value without a case here fails the layout, so a new alignment
                // constant needs its own case.
                throw new IllegalArgumentException();
        }
        super.layoutChildAt(child, l, t, r, b);
    }

    /**
     * Measures the children and takes the layout size of the owning axis.
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     */
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measure the children including modifiers
        measureChildren(0, 0);
        // Take the layout size of the owning axis
        setMeasuredDimension(this.axis.getLayoutWidth(), this.axis.getLayoutHeight());
    }
}
