package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.IDisposable;

/**
 * A stroke made by an {@link IAssetManager2D} from a {@link PenStyle}.
 */
public interface IPen2D extends IPathColor, IDisposable
{
    /**
     * True when the pen draws nothing that can be seen.
     */
    boolean isTransparent();

    int getColorCode();

    boolean getAntialised();

    float getThickness();
}
