/*
 * Declares the read-only set of styles a chart theme supplies: background drawables, series-area
 * and axis pens and brushes, tick lengths, modifier, tooltip and label styles, per-series
 * defaults, annotation styles and grip, and a pie title font. ThemeColorProvider implements it
 * from a style resource, and ThemeManager caches and hands out instances by theme id.
 */
package com.ixvevio.charting.themes;

import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IThemeProvider {

    /**
     * The style resource id the provider was built from, which ThemeManager also uses as its cache
     * key.
     */
    int getThemeId();

    // Chart
    int getIxveVioSurfaceBackground();
    /**
     * In ThemeColorProvider these four backgrounds are drawable resource ids, not color values.
     */
    int getLegendBackground();
    int getAxisTooltipBackground();
    int getLabelBackground();

    //RenderableSeries Area
    BrushStyle getRenderableSeriesAreaFillStyle();
    PenStyle getRenderableSeriesAreaBorderStyle();

    /**
     * Lengths in pixels, as ThemeColorProvider reads them through TypedArray.getDimension.
     */
    float getMajorTickLineLength();
    float getMinorTickLineLength();


    BrushStyle getAxisBandsStyle();
    PenStyle getMajorGridLinesStyle();
    PenStyle getMinorGridLinesStyle();

    FontStyle getTickTextStyle();
    FontStyle getAxisTitleTextStyle();

    PenStyle getCrossPointerLineStyle();
    PenStyle getCursorLineStyle();
    PenStyle getRolloverLineStyle();
    BrushStyle getRubberBandFillStyle();
    PenStyle getRubberBandStrokeStyle();

    FontStyle getAxisTooltipTextStyle();
    FontStyle getDefaultLabelTextStyle();

    PenStyle getDefaultLineSeriesStyle();

    BrushStyle getDefaultMountainFillStyle();
    PenStyle getDefaultMountainLineStyle();

    BrushStyle getDefaultColumnFillStyle();
    PenStyle getDefaultColumnLineStyle();

    PenStyle getDefaultCandleStrokeUpStyle();
    PenStyle getDefaultCandleStrokeDownStyle();
    BrushStyle getDefaultCandleFillUpStyle();
    BrushStyle getDefaultCandleFillDownStyle();

    PenStyle getDefaultUpBandLineStyle();
    PenStyle getDefaultDownBandLineStyle();
    BrushStyle getDefaultUpBandFillStyle();
    BrushStyle getDefaultDownBandFillStyle();

    PenStyle getDefaultLineAnnotationStyle();
    FontStyle getDefaultTextAnnotationStyle();

    IResizingGrip getDefaultAnnotationGrip();

    FontStyle getDefaultPieSegmentTitleStyle();
}
