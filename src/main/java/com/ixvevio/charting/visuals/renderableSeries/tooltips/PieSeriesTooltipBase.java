/*
 * Base for pie and donut segment tooltips: a text view drawn on a rounded GradientDrawable whose
 * fill and stroke colours follow the hit segment. update() copies the hit result into the shared
 * PieSeriesInfo, and then subclasses rebuild their content from it through internalUpdate.
 * updateTooltip hands the tooltip and the segment coordinate to the modifier's action and writes
 * that coordinate back to the caller. Attachment is tracked only as a flag.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.PointUtil;

public abstract class PieSeriesTooltipBase extends TooltipBase implements IPieSeriesTooltip
{
    private final GradientDrawable background = new GradientDrawable();

    /**
     * Stroke width in pixels, fixed at construction from 2dp, for example 3px at a density of 1.5.
     */
    private final int strokeWidth;

    private final PieSeriesInfo seriesInfo;
    private final IPieRenderableSeries renderableSeries;

    private boolean attached;

    protected PieSeriesTooltipBase(final Context context, final PieSeriesInfo seriesInfo)
    {
        super(context);

        this.seriesInfo = seriesInfo;
        this.renderableSeries = seriesInfo.renderableSeries;

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // 3dp converted to pixels and rounded; at a density of 1.5 this gives 4.5, which
        // Math.round turns into 5px on each side.
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.f, displayMetrics));
        setPadding(padding, padding, padding, padding);

        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.f, displayMetrics));

        // Fill and stroke setters below mutate this one drawable, so colour changes show without
        // replacing the background.
        setBackground(background);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        // The service container is ignored; only the attached flag changes.
        attached = true;
    }

    @Override
    public void clear()
    {
        // Resets the shared info object rather than the text, so the next update starts from
        // cleared data.
        this.seriesInfo.clear();
    }

    @Override
    public void detach()
    {
        attached = false;
    }

    @Override
    public final IPieRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }

    public final PieSeriesInfo getSeriesInfo()
    {
        return seriesInfo;
    }

    protected abstract void internalUpdate(final PieSeriesInfo seriesInfo);

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    /**
     * The stroke uses the given colour and the fill comes from PointUtil.argb(0.7f, color). The
     * text colour inverts seriesInfo.segmentColor, not the argument, so all three match only when
     * callers pass the segment colour.
     */
    protected final void setSegmentColor(@ColorInt final int color)
    {
        setTooltipBackgroundColor(PointUtil.argb(0.7f, color));
        setTooltipStroke(color);
        setTooltipTextColor(PointUtil.getInvertedColor(seriesInfo.segmentColor));
    }

    @Override
    public final void setTooltipBackgroundColor(@ColorInt final int color)
    {
        background.setColor(color);
    }

    @Override
    public final void setTooltipStroke(@ColorInt final int color)
    {
        background.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(@ColorInt final int color)
    {
        setTextColor(color);
    }

    @Override
    public void update(final PieHitTestInfo hitInfo)
    {
        // The info must be updated before internalUpdate, which reads it to build the text.
        this.seriesInfo.update(hitInfo);
        internalUpdate(this.seriesInfo);
    }

    @Override
    public void updateTooltip(Action2 modifier, PointF point)
    {
        // The modifier receives the tooltip and the segment coordinate to place it. point.set
        // copies the x and y values, so later changes to seriesInfo do not move the caller's
        // point.
        modifier.execute(this, seriesInfo.xyCoordinate);
        point.set(seriesInfo.xyCoordinate);
    }
}
