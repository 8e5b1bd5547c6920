package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;

/**
 * A view that its {@link IRenderSurfaceRenderer} draws into; invalidateElement asks for a new frame.
 */
public interface IRenderSurface extends IHitTestable, IInvalidatableElement
{
    /**
     * Whether what lies behind the surface shows through where nothing is drawn.
     */
    boolean supportsTransparency();

    void setRenderer(IRenderSurfaceRenderer renderer);

    /**
     * Draws the surface's content into the bitmap.
     */
    void exportToBitmap(Bitmap bitmap);
}
