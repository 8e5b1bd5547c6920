package com.ixvevio.charting.visuals.annotations;

/**
 * Told when an annotation is selected or unselected.
 */
public interface OnAnnotationSelectionChangeListener
{
    void onSelected(IAnnotation annotation);

    void onUnselected(IAnnotation annotation);
}
