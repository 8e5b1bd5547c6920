package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.IDisposable;

/**
 * A fill made by an {@link IAssetManager2D} from a {@link BrushStyle}.
 */
public interface IBrush2D extends IPathColor, IDisposable
{
    int getColorCode();
}
