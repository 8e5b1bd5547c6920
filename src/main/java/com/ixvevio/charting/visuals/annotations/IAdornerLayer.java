package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.IHitTestable;

/**
 * The layer above the chart that draws the adorners (selection and resizing grips) of the
 * selected annotations and passes drags on it to them.
 */
public interface IAdornerLayer extends IHitTestable
{
    void safeAddAdorner(IAnnotationInteractionService adorner);

    void safeRemoveAdorner(IAnnotationInteractionService adorner);

    void postInvalidate();
}
