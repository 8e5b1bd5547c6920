/*
 * Holds the anchor-point alignment shared by single-point annotations and the Cartesian placement
 * strategy that lays them out. Changing either alignment triggers a refresh. On placement, the
 * strategy takes pixel point pt1 from the AnnotationCoordinates and turns the alignment into
 * left/top layout parameters. For interaction, the same point is where the only resizing grip is
 * hit-tested and drawn. Drags are clamped so the point stays on the host surface before the
 * annotation's base point is moved.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartProperty;

/**
 * Base class for annotations which are placed at a single anchor point and aligned to it
 * horizontally and vertically.
 * A resizing grip is drawn at the anchor point.
 */
public abstract class AnchorPointAnnotation extends AnnotationBase
{
    /**
     * The horizontal and vertical properties share this one listener, so a change to either
     * alignment takes the same refresh path.
     */
    private final SmartProperty.IPropertyChangeListener anchorPointChangedListener = new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue)
        {
            onAnchorPointChanged();
        }
    };

    /**
     * Defaults are Left and Top, so the anchor point is the label's top-left corner unless a
     * subclass or caller changes it.
     */
    protected final SmartProperty horizontalAnchorPointProperty = new SmartProperty(anchorPointChangedListener, HorizontalAnchorPoint.Left);
    protected final SmartProperty verticalAnchorPointProperty = new SmartProperty(anchorPointChangedListener, VerticalAnchorPoint.Top);

    protected AnchorPointAnnotation(final Context context)
    {
        super(context);
    }

    protected AnchorPointAnnotation(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected AnchorPointAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected AnchorPointAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public final HorizontalAnchorPoint getHorizontalAnchorPoint()
    {
        return (HorizontalAnchorPoint)horizontalAnchorPointProperty.getValue();
    }

    public final void setHorizontalAnchorPoint(final HorizontalAnchorPoint value)
    {
        horizontalAnchorPointProperty.setStrongValue(value);
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint()
    {
        return (VerticalAnchorPoint)verticalAnchorPointProperty.getValue();
    }

    public final void setVerticalAnchorPoint(final VerticalAnchorPoint value)
    {
        verticalAnchorPointProperty.setStrongValue(value);
    }

    /**
     * A new alignment places the annotation again at its anchor point.
     */
    protected void onAnchorPointChanged()
    {
        refresh();
    }

    /**
     * Uses only pt1 of the coordinates, since these annotations have a single anchor point; pt2 is
     * ignored by every override here.
     */
    public static abstract class CartesianAnchorPointAnnotationPlacementStrategyBase extends AnnotationBase$CartesianAnnotationPlacementStrategyBase
    {
        protected CartesianAnchorPointAnnotationPlacementStrategyBase(final AnchorPointAnnotation annotation,
                final boolean isPreview)
        {
            super(annotation, isPreview);
        }

        @Override
        public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams layoutParams)
        {
            final AnchorPointAnnotation anchorPointAnnotation = (AnchorPointAnnotation)annotation;

            // The cast to int truncates toward zero, so a point at 12.7 lands on pixel 12.
            final int x = (int)coordinates.pt1.x;
            final int y = (int)coordinates.pt1.y;

            // horizontal alignment flags: 1 - center, 2 - right
            final HorizontalAnchorPoint horizontalAnchorPoint = anchorPointAnnotation.getHorizontalAnchorPoint();
            // Left and Top need no alignment flag because the annotation's own left/top edge sits
            // on the anchor. The other cases pass the flag so the layout shifts the view by its
            // measured size.
            switch (horizontalAnchorPoint)
            {
                case Left:
                    layoutParams.setLeft(x);
                    break;

                case Center:
                    layoutParams.setLeftWithAlignment(x, 1);
                    break;

                case Right:
                    layoutParams.setLeftWithAlignment(x, 2);
                    break;
            }

            // vertical alignment flags: 4 - center, 8 - bottom
            final VerticalAnchorPoint verticalAnchorPoint = anchorPointAnnotation.getVerticalAnchorPoint();
            switch (verticalAnchorPoint)
            {
                case Top:
                    layoutParams.setTop(y);
                    break;

                case Center:
                    layoutParams.setTopWithAlignment(y, 4);
                    break;

                case Bottom:
                    layoutParams.setTopWithAlignment(y, 8);
                    break;
            }
        }

        @Override
        protected int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coordinates)
        {
            // Only one grip exists, at the anchor point, so the result is index 0 on a hit and -1
            // otherwise.
            final float gripX = coordinates.pt1.x;
            final float gripY = coordinates.pt1.y;
            final AnchorPointAnnotation anchorPointAnnotation = (AnchorPointAnnotation)annotation;
            final int hitIndex = anchorPointAnnotation.getResizingGrip().isHit(x, y, gripX, gripY) ? 0 : -1;
            return hitIndex;
        }

        @Override
        protected void internalMoveAnnotationTo(final AnnotationCoordinates coordinates, final float dX, final float dY,
                final IAnnotationSurface hostSurface)
        {
            final float x1 = coordinates.pt1.x;
            final float y1 = coordinates.pt1.y;

            // Clamps the requested offset when isCoordinateValid rejects the moved point. For
            // example, with width 100, x1 = 90 and dX = 20, newX1 = 110 and newDX becomes 20 - 11
            // = 9, which moves the point to 99. With x1 = 5 and dX = -10, newX1 = -5 and newDX
            // becomes -5, which moves the point to 0.
            float newDX = dX;
            float newDY = dY;
            float newX1 = x1 + newDX;
            float newY1 = y1 + newDY;

            final int hostedSurfaceHeight = hostSurface.getLayoutHeight();
            final int hostedSurfaceWidth = hostSurface.getLayoutWidth();

            // limit the offset so that the anchor point stays inside the host surface
            if (!isCoordinateValid(newX1, hostedSurfaceWidth) || !isCoordinateValid(newY1, hostedSurfaceHeight))
            {
                newX1 = Float.isNaN(newX1) ? 0f : newX1;
                newY1 = Float.isNaN(newY1) ? 0f : newY1;
                if (newX1 < 0)
                {
                    newDX -= newX1;
                }
                if (newX1 > hostedSurfaceWidth)
                {
                    newDX -= newX1 - hostedSurfaceWidth + 1;
                }
                if (newY1 < 0)
                {
                    newDY -= newY1;
                }
                if (newY1 > hostedSurfaceHeight)
                {
                    newDY -= newY1 - hostedSurfaceHeight + 1;
                }
            }

            // The clamped pixel position is handed to moveBasePointTo with the annotation's own
            // axes, so the data-space base point follows the drag.
            final float x = x1 + newDX;
            final float y = y1 + newDY;
            final AnchorPointAnnotation anchorPointAnnotation = (AnchorPointAnnotation)annotation;
            final IAxis xAxis = anchorPointAnnotation.getXAxis();
            final IAxis yAxis = anchorPointAnnotation.getYAxis();
            anchorPointAnnotation.moveBasePointTo(x, y, 0, xAxis, yAxis);
        }

        @Override
        protected void drawResizingGrips(final Canvas canvas, final AnnotationCoordinates coordinates)
        {
            final PointF pt1 = coordinates.pt1;
            // pt1 is relative to the annotation surface, so the surface bounds' left and top are
            // added to draw the grip at the matching canvas position.
            final float x1 = pt1.x + coordinates.annotationsSurfaceBounds.left;
            final float y1 = pt1.y + coordinates.annotationsSurfaceBounds.top;

            final AnchorPointAnnotation anchorPointAnnotation = (AnchorPointAnnotation)annotation;
            anchorPointAnnotation.getResizingGrip().onDraw(canvas, x1, y1);
        }
    }
}
