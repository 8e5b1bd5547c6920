package com.ixvevio.charting.modifiers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Creates the annotation of a given type id for the AnnotationCreationModifier.
 */
public interface IAnnotationFactory
{
    @NonNull
    IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType);
}
