package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.framework.IAttachable;

/**
 * Transforms the render pass data of the series it is attached to before each draw, by the
 * progress of a running animation.
 */
public interface IRenderPassDataTransformation extends IAttachable {

    void onAnimationStart(float from);

    void onAnimationEnd();

    void setCurrentProgress(float value);

    /**
     * Called after the series rebuilds its render pass data.
     */
    void onRenderPassDataChanged();

    /**
     * Applies the current progress to the render pass data; called while it is read-locked for
     * drawing.
     */
    void transform();
}
