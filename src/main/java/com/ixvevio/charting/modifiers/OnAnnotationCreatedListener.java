package com.ixvevio.charting.modifiers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Told by the AnnotationCreationModifier when an annotation it created is complete.
 */
public interface OnAnnotationCreatedListener
{
    void onAnnotationCreated(@NonNull IAnnotation annotation);
}
