package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.core.framework.DisposableBase;

/**
 * Base of the pens and brushes: each draws with its own Paint, set up from its style.
 */
abstract class PaintedShape extends DisposableBase
{
    protected final Paint paint = new Paint();
}
