package com.ixvevio.charting.visuals.annotations;

/**
 * Told when an annotation is hidden or shown.
 */
public interface OnAnnotationIsHiddenChangeListener
{
    void onIsHiddenChanged(IAnnotation annotation);
}
