package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

/**
 * Base of the pens and brushes: each draws with its own Paint, set up from its style.
 */
abstract class PaintedShape
{
    protected final Paint paint = new Paint();
}
