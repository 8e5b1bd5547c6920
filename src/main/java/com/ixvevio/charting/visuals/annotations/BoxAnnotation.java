/*
 * Annotation whose content is a single child view, positioned by BoxAnnotation's Cartesian
 * placement strategy and created editable. Content is set either from a layout resource or from a
 * ready view, and each call replaces what was shown before.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.strategyManager.CoordinateSystem;

public class BoxAnnotation extends AnnotationBase {
    public BoxAnnotation(Context context) {
        super(context);
    }

    public BoxAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BoxAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new BoxAnnotation$CartesianAnnotationPlacementStrategy(this, true);
    }

    public void setContentId(@LayoutRes int layoutId) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied and
        // addView gives it default layout parameters.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null, false));
    }

    public void setContentView(View view) {
        // Existing children are removed first, so repeated calls replace the content instead of
        // stacking views.
        this.removeAllViews();
        this.addView(view);
    }
}
