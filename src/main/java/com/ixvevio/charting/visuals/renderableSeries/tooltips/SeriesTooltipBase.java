/*
 * Base for XY-series rollover tooltips: a text view with a rounded GradientDrawable background
 * plus a filled circle marker drawn at the hit point. Subclasses build the text in internalUpdate
 * from the SeriesInfo that update() refreshes. The constructor converts fixed dp sizes to pixels
 * once, and colour setters change the shared background drawable in place. updateTooltip lets the
 * modifier position the view at the hit coordinate, and it copies that coordinate back to the
 * caller.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.PointUtil;

public abstract class SeriesTooltipBase extends TooltipBase implements ISeriesTooltip
{
    private final GradientDrawable background = new GradientDrawable();

    /**
     * Border width in pixels from 2dp, for example 4px at a density of 2.
     */
    private final int strokeWidth;

    /**
     * Shared with the owner of the hit test; update and clear mutate it in place rather than
     * replacing it.
     */
    private final SeriesInfo seriesInfo;
    private final IRenderableSeries renderableSeries;

    /**
     * Marker circle radius in pixels from 5dp, kept as a float because drawCircle takes floats; at
     * a density of 2 it is 10px.
     */
    private final float overlayRadius;
    /**
     * Reused for every marker draw; only its colour changes per call.
     */
    private final Paint overlayPaint = new Paint();

    private boolean attached;

    protected SeriesTooltipBase(final Context context, final SeriesInfo seriesInfo)
    {
        super(context);

        this.seriesInfo = seriesInfo;
        this.renderableSeries = seriesInfo.renderableSeries;

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        this.overlayRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.f, displayMetrics);

        // 3dp of padding on every side, rounded to whole pixels; at a density of 1.5 that is 4.5,
        // which Math.round makes 5.
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.f, displayMetrics));
        setPadding(padding, padding, padding, padding);

        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.f, displayMetrics));

        setBackground(background);
    }

    @Override
    public void applyThemeProvider(final IThemeProvider theme)
    {
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        // The services are not stored; attachment is recorded only as the flag read by isAttached.
        attached = true;
    }

    @Override
    public void clear()
    {
        this.seriesInfo.clear();
    }

    @Override
    public boolean containsHitRenderableSeries(final IRenderableSeries other)
    {
        // Reference comparison: true only when other is the very series this tooltip was built
        // for.
        return getRenderableSeries() == other;
    }

    @Override
    public void detach()
    {
        attached = false;
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return seriesInfo;
    }

    protected abstract void internalUpdate(final SeriesInfo seriesInfo);

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public final void onDrawTooltipOverlay(final Canvas canvas)
    {
        // Draws the marker at the current hit coordinate in the series colour, so it reflects the
        // last update or clear of seriesInfo.
        onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
    }

    public void onDrawTooltipOverlay(final Canvas canvas, final PointF position, final int color)
    {
        overlayPaint.setColor(color);

        canvas.drawCircle(position.x, position.y, overlayRadius, overlayPaint);
    }

    /**
     * The stroke takes the given colour, and the fill uses PointUtil.argb(0.7f, color). The text
     * uses the inverted seriesInfo.seriesColor rather than the argument, so both subclasses shown
     * pass seriesInfo.seriesColor to keep all three consistent.
     */
    protected final void setSeriesColor(@ColorInt final int color)
    {
        setTooltipBackgroundColor(PointUtil.argb(0.7f, color));
        setTooltipStroke(color);
        setTooltipTextColor(PointUtil.getInvertedColor(seriesInfo.seriesColor));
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
    public void update(final HitTestInfo hitInfo, final boolean isForced)
    {
        // Refreshes the shared info first, because internalUpdate rebuilds the text from it.
        this.seriesInfo.update(hitInfo, isForced);
        internalUpdate(this.seriesInfo);
    }

    @Override
    public void updateTooltip(Action2 modifier, PointF point)
    {
        // The modifier action receives this view and the hit coordinate to position it. point.set
        // then copies x and y into the caller's point.
        modifier.execute(this, seriesInfo.xyCoordinate);
        point.set(seriesInfo.xyCoordinate);
    }
}
