package com.ixvevio.charting.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.modifiers.LegendModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void appliedThemeStylesTheSurfaceItsAxesSeriesAndLegend() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface surface = new IxveVioSurface(context);
        final NumericAxis axis = new NumericAxis(context);
        final FastLineRenderableSeries series = new FastLineRenderableSeries();
        final IxveVioLegend legend = new IxveVioLegend(context);
        surface.getYAxes().add(axis);
        surface.getRenderableSeries().add(series);
        surface.getChartModifiers().add(new LegendModifier(legend));
        // First a style that sets none of the chart's attributes.
        surface.setTheme(android.R.style.Theme_Black);
        assertEquals(Color.BLACK, axis.getTickLabelStyle().textColor);

        ThemeManager.applyTheme(surface, R.style.IxveVio_SciChartv4DarkStyle, context);

        final IThemeProvider provider = ThemeManager.getThemeProvider(R.style.IxveVio_SciChartv4DarkStyle);
        assertEquals(R.drawable.sci_chart_v4_dark_background, provider.getIxveVioSurfaceBackground());
        assertEquals(R.drawable.sci_chart_v4_dark_background, shadowOf(surface.getBackground()).getCreatedFromResId());
        assertEquals(0xFFEAEAEA, provider.getTickTextStyle().textColor);
        assertSame(provider.getTickTextStyle(), axis.getTickLabelStyle());
        assertEquals(0xFF4FC3F7, series.getStrokeStyle().getColor());
        assertEquals(R.style.IxveVio_SciChartv4DarkStyle, surface.getTheme());
        assertEquals(R.style.IxveVio_SciChartv4DarkStyle, legend.getTheme());
        assertEquals(R.drawable.sci_chart_v4_dark_legend_background, shadowOf(legend.getBackground()).getCreatedFromResId());
    }

    @Test
    public void attributesTheStyleLacksTakeTheDefaults() {
        final Context context = RuntimeEnvironment.getApplication();

        // A framework style sets none of the chart's attributes.
        final ThemeColorProvider provider = new ThemeColorProvider(context, android.R.style.Theme_Black);

        assertEquals(R.drawable.sci_chart_v4_dark_background, provider.getIxveVioSurfaceBackground());
        assertEquals(Color.BLACK, provider.getTickTextStyle().textColor);
        assertEquals(Color.TRANSPARENT, provider.getRenderableSeriesAreaFillStyle().getColor());
        assertEquals(20f, provider.getMajorTickLineLength(), 0f);
    }
}
