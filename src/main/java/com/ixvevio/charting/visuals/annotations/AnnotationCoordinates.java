/*
 * Carries the pixel geometry computed for one annotation: two points, an integer offset and the
 * bounds of the annotation surface. Placement strategies read these values. The object is reusable
 * through clear() and compares by value.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.core.framework.ICleanable;

public final class AnnotationCoordinates implements ICleanable
{
    public final PointF pt1 = new PointF();
    public final PointF pt2 = new PointF();
    public final Point offset = new Point();
    public final Rect annotationsSurfaceBounds = new Rect();

    @Override
    public void clear()
    {
        // NaN rather than zero marks the points as unset after a reset, so 0,0 stays a real
        // position.
        pt1.set(Float.NaN, Float.NaN);
        pt2.set(Float.NaN, Float.NaN);
        offset.set(0, 0);
        annotationsSurfaceBounds.setEmpty();
    }

    @Override
    public final String toString()
    {
        return "AnnotationCoordinates{" +
                "pt1=" + pt1 +
                ", pt2=" + pt2 +
                ", offset=" + offset +
                ", annotationsSurfaceBounds=" + annotationsSurfaceBounds +
                '}';
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final AnnotationCoordinates that = (AnnotationCoordinates)o;

        if (!pt1.equals(that.pt1))
        {
            return false;
        }
        if (!pt2.equals(that.pt2))
        {
            return false;
        }
        if (!offset.equals(that.offset))
        {
            return false;
        }
        return annotationsSurfaceBounds.equals(that.annotationsSurfaceBounds);
    }

    @Override
    public final int hashCode()
    {
        // Combines all four mutable fields, so the hash changes whenever any point, the offset or
        // the bounds is modified in place. An instance shouldn't be mutated while it is held as a
        // hash key.
        int result = pt1.hashCode();
        result = 31 * result + pt2.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + annotationsSurfaceBounds.hashCode();
        return result;
    }
}
