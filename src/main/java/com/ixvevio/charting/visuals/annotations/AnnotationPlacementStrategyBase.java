package com.ixvevio.charting.visuals.annotations;

/**
 * Base of the placement strategies: the annotation that a strategy places.
 */
public abstract class AnnotationPlacementStrategyBase implements IAnnotationPlacementStrategy
{
    protected final AnnotationBase annotation;

    protected AnnotationPlacementStrategyBase(AnnotationBase annotation)
    {
        this.annotation = annotation;
    }
}
