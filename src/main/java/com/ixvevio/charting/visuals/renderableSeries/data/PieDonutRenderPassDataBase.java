/*
 * Holds the start and sweep angle of each segment plus the centre, outer radius, segment spacing,
 * start angle and degrees-per-value that pie and donut drawing share. clear empties both angle
 * lists and sets every scalar, and both centre coordinates, to NaN, so a value not assigned in the
 * new pass stays recognisable. dispose also calls disposeItems on the two angle lists.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

/**
 * The start and sweep angle of each segment, in degrees, and the geometry shared by pie and
 * donut.
 */
public abstract class PieDonutRenderPassDataBase extends PieDonutRenderPassData
{
    public final FloatValues segmentsStartAngles = new FloatValues();
    public final FloatValues segmentsAngles = new FloatValues();
    public final PointF center = new PointF();

    public float degreesPerValue;
    public float startAngle;
    public float outerRadius;
    public float segmentSpacing;

    @Override
    public final int segmentsCount()
    {
        // The count comes only from the sweep-angle list, so segmentsStartAngles is not consulted
        // here.
        return segmentsAngles.size();
    }

    @Override
    public void clear()
    {
        super.clear();

        segmentsStartAngles.clear();
        segmentsAngles.clear();
        center.set(Float.NaN, Float.NaN);
        degreesPerValue = Float.NaN;
        startAngle = Float.NaN;
        outerRadius = Float.NaN;
        segmentSpacing = Float.NaN;
    }

    @Override
    public void dispose()
    {
        super.dispose();

        segmentsStartAngles.disposeItems();
        segmentsAngles.disposeItems();
    }
}
