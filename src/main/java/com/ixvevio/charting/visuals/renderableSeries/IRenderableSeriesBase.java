package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;

/**
 * What cartesian and pie series share: their own services, visibility, selection and redraw
 * requests.
 */
public interface IRenderableSeriesBase extends IServiceProvider, IInvalidatableElement {

    boolean getIsVisible();

    void setIsVisible(boolean isVisible);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    /**
     * Tells whether the series has something to show, so that its render pass data can be
     * updated.
     */
    boolean isValidForUpdate();
}
