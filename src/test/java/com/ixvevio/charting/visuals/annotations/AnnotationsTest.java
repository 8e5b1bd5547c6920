/*
 * Robolectric tests that place annotations on an AnnotatedChart, render it and check where the
 * annotations land, what they paint, and how they answer taps and drags. Each test starts from a
 * fresh chart, adds annotations through box or chart.add, calls render, then compares view bounds
 * or bitmap pixels against the pixels that chart.x and chart.y compute from the axes. Colour
 * checks go through near, so anti-aliased edges still match. The editing tests share selectedBox,
 * which leaves one editable box selected and drawn before the test drags.
 */
package com.ixvevio.charting.visuals.annotations;

import static com.ixvevio.charting.visuals.annotations.AnnotatedChart.axisArea;
import static com.ixvevio.charting.visuals.annotations.AnnotatedChart.bounds;
import static com.ixvevio.charting.visuals.annotations.AnnotatedChart.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes the bitmaps hold really drawn pixels, which the colour and
 * pixel-difference checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationsTest
{
    /**
     * JUnit builds a new test instance per test method, so every test gets its own chart and may
     * change axis ranges or alignment without affecting the others.
     */
    private final AnnotatedChart chart = new AnnotatedChart();

    /**
     * Matches when each of red, green and blue is within 59 of the colour and alpha is above 200.
     * For example, (230, 20, 20, 255) counts as red. The alpha rule rejects the background that
     * render erases to 0.
     */
    private static boolean near(int pixel, int colour)
    {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 60 && Math.abs(Color.green(pixel) - Color.green(colour)) < 60
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60 && Color.alpha(pixel) > 200;
    }

    /**
     * Sets both corners in the coordinates the annotation's mode expects (data units by default),
     * then adds it through the chart so it is attached like an app's annotation.
     */
    private <T extends AnnotationBase> T box(T annotation, double x1, double y1, double x2, double y2)
    {
        annotation.setX1(x1);
        annotation.setY1(y1);
        annotation.setX2(x2);
        annotation.setY2(y2);
        return chart.add(annotation);
    }

    @Test
    public void boxIsPlacedAtItsAxesPixelsAndFollowsTheVisibleRange()
    {
        BoxAnnotation box = box(new BoxAnnotation(chart.activity), 2, 20, 6, 80);
        chart.render();
        // Y pixels grow downwards, so the higher value 80 gives the top edge and 20 the bottom.
        // The 1 px tolerance covers rounding to the view's integer bounds.
        assertEquals(chart.x(2), bounds(box).left, 1);
        assertEquals(chart.x(6), bounds(box).right, 1);
        assertEquals(chart.y(80), bounds(box).top, 1);
        assertEquals(chart.y(20), bounds(box).bottom, 1);

        // Widening X to 0..20 halves the pixels per unit. The right edge at 6 then falls near 6/20
        // = 30% of the width, under the 35% bound, which proves the box moved with the range.
        chart.xAxis.setVisibleRange(new DoubleRange(0d, 20d));
        chart.render();
        assertEquals(chart.x(2), bounds(box).left, 1);
        assertEquals(chart.x(6), bounds(box).right, 1);
        assertTrue(bounds(box).right < chart.area().width() * 0.35);
    }

    @Test
    public void lineAndArrowAreDrawnBetweenTheirPointsAndTheArrowHasAHeadAtItsEnd()
    {
        LineAnnotation line = box(new LineAnnotation(chart.activity), 1, 10, 9, 90);
        line.setStroke(new SolidPenStyle(Color.RED, true, 3f, null));
        LineArrowAnnotation arrow = box(new LineArrowAnnotation(chart.activity), 1, 90, 9, 10);
        arrow.setStroke(new SolidPenStyle(Color.BLUE, true, 3f, null));
        Bitmap bitmap = chart.render();

        // The red line from (1, 10) to (9, 90) passes (3, 30). The blue arrow from (1, 90) to (9,
        // 10) passes (3, 70). Each probe therefore sits on one shaft only.
        assertTrue(near(bitmap.getPixel((int) chart.x(3), (int) chart.y(30)), Color.RED));
        assertTrue(near(bitmap.getPixel((int) chart.x(3), (int) chart.y(70)), Color.BLUE));
        // 12 px back from the tip and 4 px aside lies inside the head but off the 3 px shaft.
        PointF tip = new PointF(chart.x(9), chart.y(10));
        // back runs from the tip towards the start. With its unit vector (ux, uy), the vector
        // (-uy, ux) is perpendicular, so each probe goes d px back along the shaft and 4 px to the
        // side.
        PointF back = new PointF(chart.x(1) - tip.x, chart.y(90) - tip.y);
        float length = back.length();
        float ux = back.x / length, uy = back.y / length;
        assertTrue(near(bitmap.getPixel(Math.round(tip.x + 12 * ux - 4 * uy), Math.round(tip.y + 12 * uy + 4 * ux)), Color.BLUE));
        // At 30 px back, 4 px aside must miss the blue, so the widening seen at 12 px belongs to a
        // head near the tip and not to a thick shaft.
        assertFalse(near(bitmap.getPixel(Math.round(tip.x + 30 * ux - 4 * uy), Math.round(tip.y + 30 * uy + 4 * ux)), Color.BLUE));
    }

    @Test
    public void aLineIsDrawnAgainWhenAFrameMovesItsPoints()
    {
        LineAnnotation line = box(new LineAnnotation(chart.activity), 1, 10, 9, 90);
        chart.render();
        // A completed render has drawn the line, so it starts clean before the range change.
        assertFalse(line.isDirty());
        chart.xAxis.setVisibleRange(new DoubleRange(0d, 20d));
        // The render surface's frame places the annotations; the line's view then needs drawing.
        chart.surface.getRenderSurface().getView().draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        assertTrue(line.isDirty());
    }

    @Test
    public void horizontalAndVerticalLinesSpanTheAreaWithTheirValueLabelledOnTheirAxes()
    {
        HorizontalLineAnnotation horizontal = new HorizontalLineAnnotation(chart.activity);
        horizontal.setY1(40d);
        AnnotationLabel horizontalLabel = new AnnotationLabel(chart.activity);
        horizontal.annotationLabels.add(horizontalLabel);
        chart.add(horizontal);
        VerticalLineAnnotation vertical = new VerticalLineAnnotation(chart.activity);
        vertical.setX1(5d);
        AnnotationLabel verticalLabel = new AnnotationLabel(chart.activity);
        vertical.annotationLabels.add(verticalLabel);
        chart.add(vertical);
        chart.render();

        Rect area = chart.area();
        // annotationCoordinates are relative to the annotation area, not the surface. The
        // horizontal line runs from 0 to the area width, and its y is chart.y minus area.top.
        assertEquals(0f, horizontal.annotationCoordinates.pt1.x, 0f);
        assertEquals(area.width(), horizontal.annotationCoordinates.pt2.x, 0f);
        assertEquals(chart.y(40) - area.top, horizontal.annotationCoordinates.pt2.y, 0.01f);
        assertEquals(0f, vertical.annotationCoordinates.pt1.y, 0f);
        assertEquals(area.height(), vertical.annotationCoordinates.pt2.y, 0f);
        assertEquals(chart.x(5) - area.left, vertical.annotationCoordinates.pt2.x, 0.01f);

        // Each label shows its line's value as text and is parented to the modifier surface of the
        // axis that value belongs to, centred on the value's pixel.
        assertEquals("40", horizontalLabel.textView.getText().toString());
        assertSame(chart.yAxis.getAxisModifierSurface(), horizontalLabel.getParent());
        assertEquals(chart.y(40), bounds(horizontalLabel).exactCenterY(), 1);
        assertEquals("5", verticalLabel.textView.getText().toString());
        assertSame(chart.xAxis.getAxisModifierSurface(), verticalLabel.getParent());
        assertEquals(chart.x(5), bounds(verticalLabel).exactCenterX(), 1);
    }

    @Test
    public void axisMarkerAndAxisLabelSitOnTheirAxesAtTheirValue()
    {
        AxisMarkerAnnotation marker = new AxisMarkerAnnotation(chart.activity);
        marker.setY1(70d);
        chart.add(marker);
        AxisLabelAnnotation label = new AxisLabelAnnotation(chart.activity);
        label.setAnnotationSurface(AnnotationSurfaceEnum.XAxis);
        label.setX1(7d);
        label.setText("seven");
        chart.add(label);
        chart.render();

        assertEquals("70", marker.textView.getText().toString());
        assertSame(chart.yAxis.getAxisModifierSurface(), marker.getParent());
        assertEquals(chart.y(70), bounds(marker).exactCenterY(), 1);
        // With the Y axis on its default side, the marker starts at the axis area's left edge, the
        // edge next to the chart area.
        assertEquals(axisArea(chart.yAxis).left, bounds(marker).left);
        assertEquals("seven", ((TextView) label.findViewById(R.id.text)).getText().toString());
        assertSame(chart.xAxis.getAxisModifierSurface(), label.getParent());
        assertEquals(chart.x(7), bounds(label).exactCenterX(), 1);

        // Widening Y to 0..200 moves 70 to another pixel. chart.y recomputes that pixel from the
        // new range, so a marker left in place would fail here.
        chart.yAxis.setVisibleRange(new DoubleRange(0d, 200d));
        chart.render();
        assertEquals(chart.y(70), bounds(marker).exactCenterY(), 1);
    }

    @Test
    public void customAnnotationIsAlignedToItsAnchorPoint()
    {
        CustomAnnotation custom = new CustomAnnotation(chart.activity);
        View content = new View(chart.activity);
        content.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        custom.setContentView(content);
        custom.setX1(5d);
        custom.setY1(50d);
        chart.add(custom);
        chart.render();
        // Left and top by default: the anchor point is the top left corner.
        assertEquals(new Rect((int) chart.x(5), (int) chart.y(50), (int) chart.x(5) + 40, (int) chart.y(50) + 20), bounds(custom));

        // Right/Bottom puts the 40x20 content's bottom right corner on the anchor point.
        // Center/Center offsets it by half its size, 20 and 10, on each side.
        custom.setHorizontalAnchorPoint(HorizontalAnchorPoint.Right);
        custom.setVerticalAnchorPoint(VerticalAnchorPoint.Bottom);
        chart.render();
        assertEquals(new Rect((int) chart.x(5) - 40, (int) chart.y(50) - 20, (int) chart.x(5), (int) chart.y(50)), bounds(custom));

        custom.setHorizontalAnchorPoint(HorizontalAnchorPoint.Center);
        custom.setVerticalAnchorPoint(VerticalAnchorPoint.Center);
        chart.render();
        assertEquals(new Rect((int) chart.x(5) - 20, (int) chart.y(50) - 10, (int) chart.x(5) + 20, (int) chart.y(50) + 10), bounds(custom));
    }

    @Test
    public void relativeCoordinatesAreFractionsOfTheAreaAndIgnoreTheVisibleRange()
    {
        BoxAnnotation relative = new BoxAnnotation(chart.activity);
        relative.setCoordinateMode(AnnotationCoordinateMode.Relative);
        box(relative, 0.25, 0.25, 0.75, 0.5);
        BoxAnnotation relativeX = new BoxAnnotation(chart.activity);
        relativeX.setCoordinateMode(AnnotationCoordinateMode.RelativeX);
        box(relativeX, 0.5, 20, 1, 80);
        chart.render();

        Rect area = chart.area();
        // Fractions times area size give the expected pixels. For example, an area 700 px wide
        // puts 0.25 at 175.
        Rect expected = new Rect((int) (area.width() * 0.25f), (int) (area.height() * 0.25f), (int) (area.width() * 0.75f), (int) (area.height() * 0.5f));
        assertEquals(expected.left, bounds(relative).left, 1);
        assertEquals(expected.top, bounds(relative).top, 1);
        assertEquals(expected.right, bounds(relative).right, 1);
        assertEquals(expected.bottom, bounds(relative).bottom, 1);
        assertEquals(area.width() * 0.5f, bounds(relativeX).left, 1);
        assertEquals(chart.y(80), bounds(relativeX).top, 1);

        // After both ranges change, the relative box keeps its pixels. relativeX keeps its X
        // fraction, while its top still equals chart.y(80) recomputed on the new Y range.
        chart.xAxis.setVisibleRange(new DoubleRange(5d, 7d));
        chart.yAxis.setVisibleRange(new DoubleRange(0d, 200d));
        chart.render();
        assertEquals(expected.left, bounds(relative).left, 1);
        assertEquals(expected.top, bounds(relative).top, 1);
        assertEquals(area.width() * 0.5f, bounds(relativeX).left, 1);
        assertEquals(chart.y(80), bounds(relativeX).top, 1);
    }

    @Test
    public void tappingAnEditableAnnotationSelectsItAndShowsItsGrips()
    {
        LineAnnotation line = box(new LineAnnotation(chart.activity), 1, 10, 9, 90);
        line.setStroke(new SolidPenStyle(Color.RED, true, 3f, null));
        Bitmap before = chart.render();
        // (5, 50) is the midpoint of the line from (1, 10) to (9, 90). While the line is not
        // editable, a tap there must not select it.
        chart.tap(chart.x(5), chart.y(50));
        assertFalse(line.isSelected());

        line.setIsEditable(true);
        chart.tap(chart.x(5), chart.y(50));
        assertTrue(line.isSelected());
        Bitmap after = chart.render();
        // 5 px past each end, beyond the line and its selection outline, lies a grip once selected.
        PointF start = new PointF(chart.x(1), chart.y(10)), end = new PointF(chart.x(9), chart.y(90));
        PointF along = new PointF(end.x - start.x, end.y - start.y);
        float length = along.length();
        // Starting from the first point, step 5 px backwards along the unit direction. That lands
        // just beyond the line's start, where only a grip would change the pixel.
        int x = Math.round(start.x - 5 * along.x / length), y = Math.round(start.y - 5 * along.y / length);
        assertNotEquals(before.getPixel(x, y), after.getPixel(x, y));
        x = Math.round(end.x + 5 * along.x / length);
        y = Math.round(end.y + 5 * along.y / length);
        assertNotEquals(before.getPixel(x, y), after.getPixel(x, y));
        // A pixel away from the line and both grips must stay the same. That shows the changes
        // above come from the selection and not from a repainted chart.
        assertEquals(before.getPixel(400, 100), after.getPixel(400, 100));
    }

    /**
     * Renders, then taps the centre (4, 40) of the editable 2..6 by 20..60 box so it becomes
     * selected. It renders again so the drag tests start from the selected, drawn state.
     */
    private BoxAnnotation selectedBox()
    {
        BoxAnnotation box = box(new BoxAnnotation(chart.activity), 2, 20, 6, 60);
        box.setIsEditable(true);
        chart.render();
        chart.tap(chart.x(4), chart.y(40));
        assertTrue(box.isSelected());
        chart.render();
        return box;
    }

    @Test
    public void dragMovesTheAnnotationByTheDraggedDataDistance()
    {
        BoxAnnotation box = selectedBox();
        // The drag from (4, 40) to (5, 50) is +1 in X and +10 in Y. Every corner moves by that
        // amount: X 2..6 becomes 3..7 and Y 20..60 becomes 30..70.
        chart.drag(chart.x(4), chart.y(40), chart.x(5), chart.y(50));
        assertEquals(3, value(box.getX1()), 0.01);
        assertEquals(7, value(box.getX2()), 0.01);
        assertEquals(30, value(box.getY1()), 0.01);
        assertEquals(70, value(box.getY2()), 0.01);
    }

    @Test
    public void dragIsRestrictedToTheDragDirections()
    {
        BoxAnnotation box = selectedBox();
        // With only X allowed, the same drag shifts X by 1 and leaves Y at 20..60.
        box.setDragDirections(Direction2D.XDirection);
        chart.drag(chart.x(4), chart.y(40), chart.x(5), chart.y(50));
        assertEquals(3, value(box.getX1()), 0.01);
        assertEquals(7, value(box.getX2()), 0.01);
        assertEquals(20, value(box.getY1()), 0.01);
        assertEquals(60, value(box.getY2()), 0.01);
    }

    @Test
    public void dragOnAGripResizesFromThatCornerOnly()
    {
        BoxAnnotation box = selectedBox();
        // The drag starts on corner (6, 60), which is x2/y2, so only that corner follows the
        // finger to (8, 90). Corner (2, 20) stays put.
        chart.drag(chart.x(6), chart.y(60), chart.x(8), chart.y(90));
        assertEquals(2, value(box.getX1()), 0.01);
        assertEquals(20, value(box.getY1()), 0.01);
        assertEquals(8, value(box.getX2()), 0.01);
        assertEquals(90, value(box.getY2()), 0.01);
    }

    @Test
    public void axisLabelsArePinnedToTheAxisEdgeThatFacesTheChart()
    {
        chart.yAxis.setAxisAlignment(AxisAlignment.Left);
        HorizontalLineAnnotation line = new HorizontalLineAnnotation(chart.activity);
        line.setY1(40d);
        AnnotationLabel label = new AnnotationLabel(chart.activity);
        line.annotationLabels.add(label);
        chart.add(line);
        AxisMarkerAnnotation marker = new AxisMarkerAnnotation(chart.activity);
        marker.setY1(70d);
        chart.add(marker);
        chart.render();
        assertEquals(axisArea(chart.yAxis).right, bounds(label).right);
        assertEquals(axisArea(chart.yAxis).right, bounds(marker).right);
        assertTrue(axisArea(chart.yAxis).right <= chart.area().left);
        // The marker's tip points at the chart.
        assertEquals(0, marker.getPaddingLeft());
        assertEquals(marker.getMarkerPointWidth(), marker.getPaddingRight());

        chart.yAxis.setAxisAlignment(AxisAlignment.Right);
        chart.render();
        assertEquals(axisArea(chart.yAxis).left, bounds(label).left);
        assertEquals(axisArea(chart.yAxis).left, bounds(marker).left);
        assertTrue(axisArea(chart.yAxis).left >= chart.area().right);
        assertEquals(marker.getMarkerPointWidth(), marker.getPaddingLeft());
        assertEquals(0, marker.getPaddingRight());
    }
}
