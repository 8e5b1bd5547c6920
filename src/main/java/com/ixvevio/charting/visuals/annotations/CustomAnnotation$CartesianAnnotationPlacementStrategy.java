package com.ixvevio.charting.visuals.annotations;

/**
 * Placement for custom annotations: the content is aligned to the anchor point, with one grip
 * there.
 */
public class CustomAnnotation$CartesianAnnotationPlacementStrategy extends AnchorPointAnnotation.CartesianAnchorPointAnnotationPlacementStrategyBase
{
    protected CustomAnnotation$CartesianAnnotationPlacementStrategy(CustomAnnotation annotation, boolean isEditable)
    {
        super(annotation, isEditable);
    }
}
