package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws the selection outline of an annotation along the given path.
 */
public interface IAnnotationSelectionDrawable
{
    void onDraw(Canvas canvas, Path path);
}
