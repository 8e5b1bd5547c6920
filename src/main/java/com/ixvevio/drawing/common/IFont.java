package com.ixvevio.drawing.common;

import android.graphics.Rect;

import com.ixvevio.core.framework.IDisposable;

/**
 * A font made by an {@link IAssetManager2D} from a {@link FontStyle}.
 */
public interface IFont extends IDisposable
{
    /**
     * Writes the size of the label, drawn with this font, into rect, with its top-left at 0,0.
     */
    void measureText(String label, Rect rect);
}
