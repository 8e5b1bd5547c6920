package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import java.util.List;

/**
 * One measured tick label: its text laid out with the tick label paint, padded by the margins of
 * the axis tick label style.
 */
final class AxisTickLabel {
    private final StaticLayout layout;
    private final AxisTickLabelStyle style;
    private final Rect container = new Rect();
    private final Rect textRect = new Rect();

    private AxisTickLabel(StaticLayout layout, AxisTickLabelStyle style) {
        this.layout = layout;
        this.style = style;
    }

    static AxisTickLabel create(CharSequence text, TextPaint paint, AxisTickLabelStyle style) {
        final CharSequence label = text != null ? text : "";
        // A copy of the paint, so a later restyle of the shared paint leaves this label as measured.
        final TextPaint labelPaint = new TextPaint(paint);
        final int width = (int) Math.ceil(Layout.getDesiredWidth(label, labelPaint));
        final StaticLayout layout = StaticLayout.Builder.obtain(label, 0, label.length(), labelPaint, Math.max(width, 1))
                .setIncludePad(false)
                .build();
        return new AxisTickLabel(layout, style);
    }

    static void disposeAll(List labels) {
        labels.clear();
    }

    float getWidth() {
        return layout.getWidth() + style.leftMargin + style.rightMargin;
    }

    float getHeight() {
        return layout.getHeight() + style.topMargin + style.bottomMargin;
    }

    /**
     * Draws the text inside the given rectangle, within the margins and placed by the style's
     * gravity.
     */
    void draw(Canvas canvas, float left, float top, float right, float bottom) {
        container.set((int) left + style.leftMargin, (int) top + style.topMargin, (int) right - style.rightMargin, (int) bottom - style.bottomMargin);
        Gravity.apply(style.gravity, layout.getWidth(), layout.getHeight(), container, textRect);

        canvas.save();
        canvas.translate(textRect.left, textRect.top);
        layout.draw(canvas);
        canvas.restore();
    }
}
