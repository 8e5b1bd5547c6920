/*
 * Builds every theme style once, in the constructor, from one Android style resource, then serves
 * them through plain getters. It computes density-scaled pixel defaults and reads each attribute
 * from the ThemeProvider styleable array with a fallback. It recycles the TypedArray and only then
 * wraps the plain ints and floats in pen, brush, font and grip objects. All fields are final, so a
 * provider never changes after construction, and each getter returns the same instance on every
 * call; ThemeManager caches one provider per theme id.
 */
package com.ixvevio.charting.themes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.visuals.annotations.EllipseResizingGrip;
import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.utility.PointUtil;

public class ThemeColorProvider implements IThemeProvider {
    /**
     * Kept only to report back through getThemeId; the attributes themselves are read from it in
     * the constructor.
     */
    private final int themeId;
    /**
     * Drawable resource ids, not colors, taken from the theme or from the fallback drawables given
     * in the constructor.
     */
    private final int ixveVioSurfaceBackground;
    private final int legendBackground;
    private final int axisTooltipBackground;
    private final int labelBackground;

    /**
     * Pixel lengths from getDimension, kept as float without rounding.
     */
    private final float majorTickLineLength;
    private final float minorTickLineLength;

    private final SolidBrushStyle renderableSeriesAreaFillStyle;
    private final SolidPenStyle renderableSeriesAreaBorderStyle;

    private final FontStyle tickTextStyle;
    private final FontStyle axisTitleTextStyle;
    private final SolidPenStyle majorGridLinesStyle;
    private final SolidPenStyle minorGridLinesStyle;
    private final SolidBrushStyle axisBandsStyle;

    private final SolidPenStyle rolloverLineStyle;
    private final SolidPenStyle crossPointerLineStyle;
    private final SolidPenStyle cursorLineStyle;
    private final SolidBrushStyle rubberBandFillStyle;
    private final SolidPenStyle rubberBandStrokeStyle;

    /**
     * Not exposed by IThemeProvider; reachable only through getDefaultAxisMarkerAnnotationStyle on
     * this class.
     */
    private final FontStyle defaultAxisMarkerAnnotationStyle;
    private final FontStyle axisTooltipTextStyle;
    private final FontStyle defaultLabelTextStyle;


    private final SolidPenStyle defaultLineSeriesStyle;

    private final SolidBrushStyle defaultMountainFillStyle;
    private final SolidPenStyle defaultMountainLineStyle;

    private final SolidBrushStyle defaultColumnFillStyle;
    private final SolidPenStyle defaultColumnLineStyle;

    private final SolidPenStyle defaultCandleStrokeUpStyle;
    private final SolidPenStyle defaultCandleStrokeDownStyle;
    private final SolidBrushStyle defaultCandleFillUpStyle;
    private final SolidBrushStyle defaultCandleFillDownStyle;

    private final SolidPenStyle defaultUpBandLineStyle;
    private final SolidPenStyle defaultDownBandLineStyle;
    private final SolidBrushStyle defaultUpBandFillStyle;
    private final SolidBrushStyle defaultDownBandFillStyle;

    private final SolidPenStyle defaultLineAnnotationStyle;
    private final FontStyle defaultTextAnnotationStyle;
    /**
     * Also outside IThemeProvider; only getDefaultTextAnnotationBackgroundBrush on this class
     * returns it.
     */
    private final SolidBrushStyle defaultTextAnnotationBackgroundBrush;

    private final EllipseResizingGrip defaultAnnotationGrip;

    private final FontStyle defaultPieSegmentTitleStyle;

    /**
     * The context supplies both the display metrics for the defaults and the theme that resolves
     * themeId, so one themeId can yield different pixel sizes on devices with different densities.
     */
    public ThemeColorProvider(Context context, @StyleRes int themeId){
        this.themeId = themeId;

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Defaults are converted to pixels and rounded: 18sp at a scaled density of 2.0 gives 36.0
        // and so 36 px, while 1dp at a density of 1.5 gives 1.5, which Math.round turns into 2 px.
        // Text sizes use SP so they follow the user's font scale; stroke widths and grip size use
        // DIP.
        final int axisTitleFontSizeDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, metrics));
        final int axisFontSizeDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics));
        final int labelFontSizeDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, metrics));
        final int lineAnnotationStrokeWidthDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics));
        final int majorLinesStrokeWidthDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics));
        // Equal to majorLinesStrokeWidthDefault; only crossPointerLineStyle uses this one.
        final int crossPointerLineStrokeWidthDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics));
        final int gripSizeDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, metrics));


        Resources.Theme theme = context.getTheme();
        // Each integer passed to the getters below is an index into the ThemeProvider styleable
        // array, so it must match that array's attribute order. The second argument is returned
        // when the theme does not set that attribute.
        TypedArray a = theme.obtainStyledAttributes(themeId, com.ixvevio.charting.R.styleable.ThemeProvider);

        // Chart
        ixveVioSurfaceBackground = a.getResourceId(38, R.drawable.sci_chart_v4_dark_background);
        // getResourceId yields a drawable id; the default drawable applies when the attribute is
        // missing from the theme.
        legendBackground = a.getResourceId(22, R.drawable.sci_chart_v4_dark_legend_background);
        axisTooltipBackground = a.getResourceId(1, R.drawable.sci_chart_v4_dark_label_background);
        labelBackground = a.getResourceId(21, R.drawable.sci_chart_v4_dark_label_background);

        // Renderable Series Area
        int renderableSeriesAreaBorderThickness = a.getDimensionPixelSize(34, lineAnnotationStrokeWidthDefault);
        // The border thickness above comes from getDimensionPixelSize as whole pixels, falling
        // back to the already-rounded 1dp default. Color.TRANSPARENT is zero, so an unthemed fill
        // or border draws nothing visible.
        int renderableSeriesAreaFillColor = a.getColor(33, Color.TRANSPARENT);
        int renderableSeriesAreaBorderColor = a.getColor(32, Color.TRANSPARENT);


        // Axis styles
        int tickFontSize = a.getDimensionPixelSize(43, axisFontSizeDefault);
        int axisTitleFontSize = a.getDimensionPixelSize(45, axisTitleFontSizeDefault);
        // One color serves both tick labels and axis titles.
        int axisFontColor = a.getColor(42, Color.BLACK);
        int majorGridLinesColor = a.getColor(26, Color.BLACK);
        int minorGridLinesColor = a.getColor(28, Color.BLACK);
        int axisBandsColor = a.getColor(0, Color.TRANSPARENT);

        // Modifiers styles
        int rolloverLineColor = a.getColor(35, Color.BLACK);
        // Shared by the cross pointer and cursor pens built below.
        int lineColor = a.getColor(14, Color.BLACK);
        int rubberBandStrokeColor = a.getColor(37, Color.BLACK);
        int rubberBandFillColor = a.getColor(36, Color.TRANSPARENT);

        // ToolTips styles
        int axisTooltipTextFontSize = a.getDimensionPixelSize(3, labelFontSizeDefault);
        // Tooltip and label text sizes both fall back to the same 16sp default.
        int axisTooltipTextColor = a.getColor(2, Color.BLACK);
        int labelFontSize = a.getDimensionPixelSize(20, labelFontSizeDefault);
        int labelFontColor = a.getColor(19, Color.BLACK);

        // mountain styles
        int mountainLineColor = a.getColor(31, Color.BLACK);
        int mountainFillColor = a.getColor(30, Color.TRANSPARENT);

        // line series styles
        int lineSeriesColor = a.getColor(25, Color.BLACK);

        // column styles
        int columnLineColor = a.getColor(13, Color.BLACK);
        int columnFillColor = a.getColor(12, Color.BLACK);

        // candle styles
        int candleStrokeUp = a.getColor(11, 0xFF008000);
        int candleStrokeDown = a.getColor(10, 0xFFFF0000);
        int candleFillUp = a.getColor(9, Color.TRANSPARENT);
        int candleFillDown = a.getColor(8, Color.TRANSPARENT);

        // band styles
        int bandLineUp = a.getColor(7, 0xFF008000);
        int bandLineDown = a.getColor(6, 0xFFFF0000);
        int bandFillUp = a.getColor(5, PointUtil.argb(0.8f, 0xFF008000));
        int bandFillDown = a.getColor(4, PointUtil.argb(0.8f, 0xFFFF0000));

        // line annotations styles
        int lineAnnotationStrokeColor = a.getColor(23, Color.WHITE);
        int lineAnnotationStrokeWidth = a.getDimensionPixelSize(24, lineAnnotationStrokeWidthDefault);

        // text annotations styles
        int textAnnotationFontColor = a.getColor(40, Color.WHITE);
        int textAnnotationBackgroundColor = a.getColor(39, Color.BLACK);
        // Falls back to labelFontSize as already resolved from the theme, not to the SP default,
        // so a themed label size also sizes text annotations unless this attribute is set.
        int textAnnotationFontSize = a.getDimensionPixelSize(41, labelFontSize);

        // grip styles
        int gripStrokeColor = a.getColor(15, 0xFF008000);
        int gripFillColor = a.getColor(16, Color.WHITE);

        // pie segment styles
        int pieSegmentTitleFontSize = a.getDimensionPixelSize(18, labelFontSizeDefault);
        // Likewise falls back to the resolved label color rather than a fixed one.
        int pieSegmentTitleFontColor = a.getColor(17, labelFontColor);

        // ticks length
        majorTickLineLength = a.getDimension(27, 20f);
        minorTickLineLength = a.getDimension(29, 10f);
        // Recycled after the last read and before any style is built; the TypedArray must not be
        // read after this, so any new attribute has to be read above this point.
        a.recycle();

        /*---------------------------------------------Full initialization--------------------------------------------*/

        renderableSeriesAreaFillStyle = new SolidBrushStyle(renderableSeriesAreaFillColor);
        // Besides the line annotation width, this border thickness is the only pen width read from
        // the theme; every other pen uses a fixed DIP default.
        renderableSeriesAreaBorderStyle = new SolidPenStyle(renderableSeriesAreaBorderColor, false, renderableSeriesAreaBorderThickness, null);

        tickTextStyle = new FontStyle(tickFontSize, axisFontColor);
        axisTitleTextStyle = new FontStyle(axisTitleFontSize, axisFontColor);
        // Both grid pens use the 1dp default width, while the rollover, cursor and rubber band
        // pens use the 2dp default.
        majorGridLinesStyle = new SolidPenStyle(majorGridLinesColor, false, lineAnnotationStrokeWidthDefault, null);
        minorGridLinesStyle = new SolidPenStyle(minorGridLinesColor, false, lineAnnotationStrokeWidthDefault, null);
        axisBandsStyle = new SolidBrushStyle(axisBandsColor);

        rolloverLineStyle = new SolidPenStyle(rolloverLineColor, false, majorLinesStrokeWidthDefault, null);
        crossPointerLineStyle = new SolidPenStyle(lineColor, false, crossPointerLineStrokeWidthDefault, null);
        cursorLineStyle = new SolidPenStyle(lineColor, false, majorLinesStrokeWidthDefault, null);

        rubberBandFillStyle = new SolidBrushStyle(rubberBandFillColor);
        rubberBandStrokeStyle = new SolidPenStyle(rubberBandStrokeColor, false, majorLinesStrokeWidthDefault, null);

        // Fixed rather than themed: size 1 and Color.TRANSPARENT, whatever the theme holds.
        defaultAxisMarkerAnnotationStyle = new FontStyle(1, Color.TRANSPARENT);
        axisTooltipTextStyle = new FontStyle(axisTooltipTextFontSize, axisTooltipTextColor);
        defaultLabelTextStyle = new FontStyle(labelFontSize, labelFontColor);

        // The second pen argument is true only for the line series, mountain line, band line and
        // line annotation pens; every other pen passes false.
        defaultLineSeriesStyle = new SolidPenStyle(lineSeriesColor, true, lineAnnotationStrokeWidthDefault, null);

        defaultMountainFillStyle = new SolidBrushStyle(mountainFillColor);
        defaultMountainLineStyle = new SolidPenStyle(mountainLineColor, true, lineAnnotationStrokeWidthDefault, null);

        defaultColumnFillStyle = new SolidBrushStyle(columnFillColor);
        defaultColumnLineStyle = new SolidPenStyle(columnLineColor, false, lineAnnotationStrokeWidthDefault, null);

        defaultCandleStrokeUpStyle = new SolidPenStyle(candleStrokeUp, false, lineAnnotationStrokeWidthDefault, null);
        defaultCandleStrokeDownStyle = new SolidPenStyle(candleStrokeDown, false, lineAnnotationStrokeWidthDefault, null);
        defaultCandleFillUpStyle = new SolidBrushStyle(candleFillUp);
        defaultCandleFillDownStyle = new SolidBrushStyle(candleFillDown);

        defaultUpBandLineStyle = new SolidPenStyle(bandLineUp, true, lineAnnotationStrokeWidthDefault, null);
        defaultDownBandLineStyle = new SolidPenStyle(bandLineDown, true, lineAnnotationStrokeWidthDefault, null);
        defaultUpBandFillStyle = new SolidBrushStyle(bandFillUp);
        defaultDownBandFillStyle = new SolidBrushStyle(bandFillDown);

        defaultLineAnnotationStyle = new SolidPenStyle(lineAnnotationStrokeColor, true, lineAnnotationStrokeWidth, null);
        defaultTextAnnotationStyle = new FontStyle(textAnnotationFontSize, textAnnotationFontColor);
        defaultTextAnnotationBackgroundBrush = new SolidBrushStyle(textAnnotationBackgroundColor);

        // Arguments in order: fill color, the 1dp stroke width, stroke color and the 15dp size,
        // all resolved above.
        defaultAnnotationGrip = new EllipseResizingGrip(gripFillColor, lineAnnotationStrokeWidthDefault, gripStrokeColor, gripSizeDefault);

        defaultPieSegmentTitleStyle = new FontStyle(pieSegmentTitleFontSize, pieSegmentTitleFontColor);
    }

    /**
     * The style resource id passed to the constructor, unchanged.
     */
    @Override
    public final int getThemeId() {
        return themeId;
    }

    /**
     * Returns the drawable resource id read from the theme, or the fallback drawable if the
     * attribute was absent.
     */
    @Override
    @DrawableRes
    public final int getIxveVioSurfaceBackground() {
        return ixveVioSurfaceBackground;
    }

    @Override
    @DrawableRes
    public final int getLegendBackground() {
        return legendBackground;
    }

    @Override
    @DrawableRes
    public final int getAxisTooltipBackground() {
        return axisTooltipBackground;
    }

    /**
     * Not final, unlike the other background getters, so a subclass may override it.
     */
    @Override
    @DrawableRes
    public int getLabelBackground() {
        return labelBackground;
    }

    @Override
    public final BrushStyle getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public final PenStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public final FontStyle getTickTextStyle() {
        return tickTextStyle;
    }

    @Override
    public final FontStyle getAxisTitleTextStyle() {
        return axisTitleTextStyle;
    }

    @Override
    public final PenStyle getMajorGridLinesStyle() {
        return majorGridLinesStyle;
    }

    @Override
    public final PenStyle getMinorGridLinesStyle() {
        return minorGridLinesStyle;
    }

    @Override
    public final BrushStyle getAxisBandsStyle() {
        return axisBandsStyle;
    }

    /**
     * Pixels, possibly fractional.
     */
    @Override
    public final float getMajorTickLineLength() {
        return majorTickLineLength;
    }

    @Override
    public final float getMinorTickLineLength() {
        return minorTickLineLength;
    }

    @Override
    public final PenStyle getRolloverLineStyle() {
        return rolloverLineStyle;
    }

    @Override
    public final PenStyle getCrossPointerLineStyle() {
        return crossPointerLineStyle;
    }

    @Override
    public final PenStyle getCursorLineStyle() {
        return cursorLineStyle;
    }

    @Override
    public final BrushStyle getRubberBandFillStyle() {
        return rubberBandFillStyle;
    }

    @Override
    public final PenStyle getRubberBandStrokeStyle() {
        return rubberBandStrokeStyle;
    }

    /**
     * Not declared by IThemeProvider, so callers holding only the interface cannot reach it.
     */
    public final FontStyle getDefaultAxisMarkerAnnotationStyle() {
        return defaultAxisMarkerAnnotationStyle;
    }

    @Override
    public final FontStyle getAxisTooltipTextStyle() {
        return axisTooltipTextStyle;
    }

    @Override
    public final FontStyle getDefaultLabelTextStyle() {
        return defaultLabelTextStyle;
    }

    @Override
    public final PenStyle getDefaultLineSeriesStyle() {
        return defaultLineSeriesStyle;
    }

    @Override
    public final BrushStyle getDefaultMountainFillStyle() {
        return defaultMountainFillStyle;
    }

    @Override
    public final PenStyle getDefaultMountainLineStyle() {
        return defaultMountainLineStyle;
    }

    @Override
    public final BrushStyle getDefaultColumnFillStyle() {
        return defaultColumnFillStyle;
    }

    @Override
    public final PenStyle getDefaultColumnLineStyle() {
        return defaultColumnLineStyle;
    }

    @Override
    public final PenStyle getDefaultCandleStrokeUpStyle() {
        return defaultCandleStrokeUpStyle;
    }

    @Override
    public final PenStyle getDefaultCandleStrokeDownStyle() {
        return defaultCandleStrokeDownStyle;
    }

    @Override
    public final BrushStyle getDefaultCandleFillUpStyle() {
        return defaultCandleFillUpStyle;
    }

    @Override
    public final BrushStyle getDefaultCandleFillDownStyle() {
        return defaultCandleFillDownStyle;
    }

    @Override
    public final PenStyle getDefaultUpBandLineStyle() {
        return defaultUpBandLineStyle;
    }

    @Override
    public final PenStyle getDefaultDownBandLineStyle() {
        return defaultDownBandLineStyle;
    }

    @Override
    public final BrushStyle getDefaultUpBandFillStyle() {
        return defaultUpBandFillStyle;
    }

    @Override
    public final BrushStyle getDefaultDownBandFillStyle() {
        return defaultDownBandFillStyle;
    }

    @Override
    public final PenStyle getDefaultLineAnnotationStyle() {
        return defaultLineAnnotationStyle;
    }

    @Override
    public final FontStyle getDefaultTextAnnotationStyle() {
        return defaultTextAnnotationStyle;
    }

    /**
     * Not declared by IThemeProvider either.
     */
    public final BrushStyle getDefaultTextAnnotationBackgroundBrush() {
        return defaultTextAnnotationBackgroundBrush;
    }

    /**
     * Returns the single grip built in the constructor; every caller shares that same instance.
     */
    @Override
    public final IResizingGrip getDefaultAnnotationGrip() {
        return defaultAnnotationGrip;
    }

    /**
     * Not final, so a subclass may override it.
     */
    @Override
    public FontStyle getDefaultPieSegmentTitleStyle() {
        return defaultPieSegmentTitleStyle;
    }
}
