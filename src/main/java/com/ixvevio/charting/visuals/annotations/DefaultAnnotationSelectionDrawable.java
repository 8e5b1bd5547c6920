package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvevio.drawing.utility.PointUtil;

/**
 * This drawable draws the selection of the annotation as a stroke of the given color, alpha and thickness
 */
public class DefaultAnnotationSelectionDrawable implements IAnnotationSelectionDrawable {

    private final Paint paint;

    /**
     * The alpha is combined with colorToInherit once. The same paint is then reused for every
     * selection draw.
     */
    public DefaultAnnotationSelectionDrawable(int colorToInherit, float alpha, float selectionStrokeThickness) {
        paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(PointUtil.argb(alpha, colorToInherit));
        paint.setStrokeWidth(selectionStrokeThickness);
    }

    @Override
    public void onDraw(Canvas canvas, Path path) {
        // The paint style is STROKE, so only the outline of the path is drawn.
        canvas.drawPath(path, paint);
    }
}
