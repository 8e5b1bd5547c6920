/*
 * Drives an annotation creation modifier with touches on the shared test chart. It checks which
 * annotation is created, where its ends lie, and when it reaches the creation listener. With the
 * default type, a down, moves and an up fix a line's two ends. After setAnnotationType(3), the
 * annotation is an axis marker that is complete at touch down.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.visuals.annotations.AnnotationBase;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationCreationModifierTest
{
    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh modifier and an
     * empty list.
     */
    private final AnnotationCreationModifier modifier = new AnnotationCreationModifier();
    private final List<IAnnotation> created = new ArrayList<IAnnotation>();

    private TouchChart chart()
    {
        // The listener is set before the chart is built; it appends each created annotation to the
        // list.
        modifier.setAnnotationCreationListener(created::add);
        return new TouchChart(modifier);
    }

    private static double value(Comparable value)
    {
        // Annotation coordinates come back as Comparable and are compared as doubles.
        return ((Number) value).doubleValue();
    }

    @Test
    public void touchDownMoveAndUpMakeALineFromTheDownToTheUpPoint()
    {
        TouchChart chart = chart();
        chart.down(chart.x(2), chart.y(20));
        chart.move(chart.x(3), chart.y(40));
        // Nothing has reached the listener while the finger is still down.
        assertTrue(created.isEmpty());
        chart.up(chart.x(4), chart.y(60));

        assertEquals(1, chart.surface.getAnnotations().size());
        AnnotationBase line = (AnnotationBase) chart.surface.getAnnotations().get(0);
        assertTrue(line instanceof LineAnnotation);
        // The single annotation on the surface is the same object the listener received.
        assertSame(line, created.get(0));
        // The start is the down point (2, 20) and the end is the up point (4, 60); the move to (3,
        // 40) leaves no trace, and the tolerance of 0.01 allows for pixel rounding.
        assertEquals(2, value(line.getX1()), 0.01);
        assertEquals(20, value(line.getY1()), 0.01);
        assertEquals(4, value(line.getX2()), 0.01);
        assertEquals(60, value(line.getY2()), 0.01);
    }

    @Test
    public void anAnchorPointAnnotationIsCompleteAtTouchDown()
    {
        modifier.setAnnotationType(3);
        TouchChart chart = chart();
        chart.down(chart.x(5), chart.y(70));
        // The annotation exists right after touch down; the later move and up neither create
        // another one nor set a second x on it.
        AxisMarkerAnnotation marker = (AxisMarkerAnnotation) created.get(0);
        chart.move(chart.x(6), chart.y(80));
        chart.up(chart.x(7), chart.y(90));

        assertEquals(1, created.size());
        assertEquals(5, value(marker.getX1()), 0.01);
        assertEquals(70, value(marker.getY1()), 0.01);
        assertNull(marker.getX2());
    }
}
