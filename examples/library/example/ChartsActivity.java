/*
 * Builds, in onCreate, three chart surfaces from generated data and places them in one window. The
 * cartesian chart holds 300 minutes of prices drawn with several series types, ten-minute candles,
 * stacked hourly news columns on a second Y axis, touch modifiers, a legend and two annotations.
 * Beside it, a pie of news counts sits above a line of daily volumes on category-date and
 * logarithmic axes. The surfaces, the legend and the sweep animator are kept in public fields so a
 * test can inspect them once the activity is set up.
 */
package example;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.modifiers.LegendModifier;
import com.ixvevio.charting.modifiers.PinchZoomModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.numerics.labelProviders.NumericLabelFormatter;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.animations.AnimationsHelper;
import com.ixvevio.charting.visuals.animations.SweepXyTransformation;
import com.ixvevio.charting.visuals.annotations.AnnotationLabel;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.SeriesInfoLegendAdapter;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastImpulseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.StackedColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.VerticallyStackedColumnsCollection;
import com.ixvevio.charting.visuals.renderableSeries.XyScatterRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import crc64102005b745334555.ChartFormattedValueProvider;
import crc64102005b745334555.ChartNumericLabelProvider;

/**
 * The library's example (README): the way an app builds its charts. A cartesian chart of a day of
 * EUR/USD prices, its Y axis labelled by the app's ChartNumericLabelProvider, beside a pie of the
 * week's news by currency.
 */
public class ChartsActivity extends Activity {
    /**
     * These stay null until onCreate has run; a test harness reads them afterwards.
     */
    public IxveVioSurface chart;
    public SciPieChartSurface pie;
    public IxveVioSurface daily;
    public IxveVioLegend legend;
    /**
     * Started at the end of its setup in onCreate, so it is already running when onCreate returns.
     */
    public ValueAnimator lineSweep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chart = new IxveVioSurface(this);
        NumericAxis xAxis = new NumericAxis(this);
        NumericAxis yAxis = new NumericAxis(this);
        // Pads the Y range by the same fraction at both ends, so the price line does not touch the
        // chart's edges.
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        yAxis.setTextFormatting("0.0000");
        // Labels go through the app's bridge provider. In LibraryExample the managed side formats
        // them with this NumericLabelFormatter, which it receives as the provider's activation
        // argument.
        yAxis.setLabelProvider(new ChartNumericLabelProvider(new NumericLabelFormatter()));
        chart.getXAxes().add(xAxis);
        chart.getYAxes().add(yAxis);

        // 300 minutes of prices; every fifth minute a column and an impulse of the move, every third a trade.
        XyDataSeries prices = new XyDataSeries(Double.class, Double.class);
        XyDataSeries lows = new XyDataSeries(Double.class, Double.class);
        XyDataSeries moves = new XyDataSeries(Double.class, Double.class);
        XyDataSeries highs = new XyDataSeries(Double.class, Double.class);
        XyDataSeries trades = new XyDataSeries(Double.class, Double.class);
        XyyDataSeries spread = new XyyDataSeries(Double.class, Double.class);
        // Ten-minute candles of the prices; each hour's news, important and other, on an axis of its own.
        OhlcDataSeries bars = new OhlcDataSeries(Double.class, Double.class);
        XyDataSeries important = new XyDataSeries(Double.class, Double.class);
        XyDataSeries other = new XyDataSeries(Double.class, Double.class);
        // Candle state carried across loop passes: the opening price, and the highest and lowest
        // price so far in the current ten-minute block.
        double first = 0, high = 0, low = 0;
        for (int i = 0; i < 300; i++) {
            // A slow swing of ±0.0030 with a period of about 2π·40 ≈ 251 minutes, plus a fast
            // ripple of ±0.0006. At i = 0 both sines are 0 and the price is exactly 1.0850.
            double price = 1.0850 + 0.0030 * Math.sin(i / 40.0) + 0.0006 * Math.sin(i / 3.0);
            // A block opens at each multiple of ten, resetting all three values to the current
            // price.
            if (i % 10 == 0)
                first = high = low = price;
            high = Math.max(high, price);
            low = Math.min(low, price);
            // The block closes on its tenth minute and is placed at its centre. Minutes 0..9 give
            // a candle at x = 4.5, with open price(0) and close price(9). 300 minutes give 30
            // candles.
            if (i % 10 == 9)
                bars.append(i - 4.5, first, high, low, price);
            // True at minutes 30, 90, 150, 210 and 270, giving five hours of news. At i = 30,
            // important is 1 + 30 % 7 = 3 and other is 4 + 30 % 5 = 4.
            if (i % 60 == 30) {
                important.append((double) i, (double) (1 + i % 7));
                other.append((double) i, (double) (4 + i % 5));
            }
            prices.append((double) i, price);
            // The mountain traces a floor 0.0020 under the price; the band spans from 0.0008 to
            // 0.0014 above it.
            lows.append((double) i, price - 0.0020);
            spread.append((double) i, price + 0.0008, price + 0.0014);
            // Every fifth minute, giving 60 points. The move stays between 1.0800 and 1.0808; at i
            // = 0, cos 0 = 1 gives 1.0808.
            if (i % 5 == 0) {
                moves.append((double) i, 1.0800 + 0.0004 * (1 + Math.cos(i / 7.0)));
                highs.append((double) i, price + 0.0025);
            }
            // Every third minute, giving 100 trade points scattered ±0.0003 around the price.
            if (i % 3 == 0)
                trades.append((double) i, price + 0.0003 * Math.cos(i));
        }
        FastMountainRenderableSeries mountain = new FastMountainRenderableSeries();
        mountain.setDataSeries(lows);
        mountain.setAreaStyle(new SolidBrushStyle(0x664682B4));
        FastBandRenderableSeries band = new FastBandRenderableSeries();
        band.setDataSeries(spread);
        FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(moves);
        // The zero line sits at the moves' floor of 1.0800, so each column rises from it by the
        // move alone.
        columns.setZeroLineY(1.0800);
        columns.setFillBrushStyle(new SolidBrushStyle(0xFF8FBC8F));
        FastImpulseRenderableSeries impulses = new FastImpulseRenderableSeries();
        impulses.setDataSeries(highs);
        impulses.setStrokeStyle(new SolidPenStyle(0xFFDAA520, true, 1, null));
        FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(prices);
        line.setStrokeStyle(new SolidPenStyle(0xFF279B27, true, 2, null));
        XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
        scatter.setDataSeries(trades);
        EllipsePointMarker marker = new EllipsePointMarker();
        marker.setSize(7, 7);
        marker.setFillStyle(new SolidBrushStyle(0xFFFF6347));
        scatter.setPointMarker(marker);
        for (BaseRenderableSeries series : new BaseRenderableSeries[] {mountain, band, columns, impulses, line, scatter})
            chart.getRenderableSeries().add(series);
        // The price line sweeps in from the left over a second.
        lineSweep = AnimationsHelper.createAnimator(line, new SweepXyTransformation(LineRenderPassData.class), 0f, 1f);
        lineSweep.setDuration(1000);
        lineSweep.start();
        FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(bars);
        chart.getRenderableSeries().add(candles);
        NumericAxis newsAxis = new NumericAxis(this);
        // The id "news" ties this axis to the stacked collection and to each stacked series below.
        // All three must carry the same id.
        newsAxis.setAxisId("news");
        newsAxis.setAxisAlignment(AxisAlignment.Left);
        // No padding below and padding above only, leaving headroom over the stacked columns.
        newsAxis.setGrowBy(new DoubleRange(0.0, 2.0));
        chart.getYAxes().add(newsAxis);
        VerticallyStackedColumnsCollection hourly = new VerticallyStackedColumnsCollection();
        hourly.setYAxisId("news");
        bars.setSeriesName("EUR/USD 10 min");
        important.setSeriesName("Important news");
        other.setSeriesName("Other news");
        // Both counts share each hour's X, so they stack. At x = 30 the column reaches 3 + 4 = 7.
        for (XyDataSeries count : new XyDataSeries[] {important, other}) {
            StackedColumnRenderableSeries stacked = new StackedColumnRenderableSeries();
            stacked.setDataSeries(count);
            stacked.setYAxisId("news");
            hourly.add(stacked);
        }
        chart.getRenderableSeries().add(hourly);

        // A finger pans, two pinch to zoom, a touch shows each series' value at that time, and a
        // legend lists the series by name.
        String[] names = {"Low", "Spread", "Move", "High", "EUR/USD", "Trade"};
        XyDataSeries[] named = {lows, spread, moves, highs, prices, trades};
        for (int i = 0; i < names.length; i++)
            named[i].setSeriesName(names[i]);
        legend = new IxveVioLegend(this);
        Collections.addAll(chart.getChartModifiers(), new ZoomPanModifier(), new PinchZoomModifier(), new RolloverModifier(),
                new LegendModifier(legend, new SeriesInfoLegendAdapter(), true));

        // The opening price as a labelled line across the chart; the last price marked on the Y axis,
        // formatted by the app's ChartFormattedValueProvider.
        HorizontalLineAnnotation open = new HorizontalLineAnnotation(this);
        // Equals the price at minute 0, the opening price of the generated data.
        open.setY1(1.0850);
        open.setStroke(new SolidPenStyle(0xFFFFA500, true, 1, null));
        open.annotationLabels.add(new AnnotationLabel(this));
        AxisMarkerAnnotation last = new AxisMarkerAnnotation(this);
        // Index 299 is the final minute, since prices holds 300 points. The cast is needed because
        // the Y value list is read as Object values.
        last.setY1((Comparable) prices.getYValues().get(prices.getCount() - 1));
        // The 4 is the number of decimals: LibraryExample's handler formats the marker value with
        // "%.4f".
        last.setFormattedValueProvider(new ChartFormattedValueProvider(4));
        chart.getAnnotations().add(open);
        chart.getAnnotations().add(last);

        pie = new SciPieChartSurface(this);
        PieRenderableSeries news = new PieRenderableSeries();
        news.setSeriesName("News by currency");
        String[] currencies = {"USD", "EUR", "GBP", "JPY"};
        // The counts sum to 100, so each value is also its share in percent: USD 42 is 42.0 %.
        double[] counts = {42, 27, 18, 13};
        // Matched to currencies by index, like counts.
        int[] colours = {0xFF1E90FF, 0xFFFFD700, 0xFFDC143C, 0xFF32CD32};
        for (int i = 0; i < currencies.length; i++) {
            PieSegment segment = new PieSegment();
            segment.setTitle(currencies[i]);
            segment.setValue(counts[i]);
            segment.setFillStyle(new SolidBrushStyle(colours[i]));
            news.getSegmentsCollection().add(segment);
        }
        pie.getRenderableSeries().add(news);

        // Below the pie, two weeks of daily EUR/USD volume: the trading days side by side on a
        // category-date axis (no gap for the weekend), the volumes on a logarithmic axis.
        daily = new IxveVioSurface(this);
        daily.getXAxes().add(new CategoryDateAxis(this));
        daily.getYAxes().add(new LogarithmicNumericAxis(this));
        XyDataSeries volumes = new XyDataSeries(Date.class, Double.class);
        Calendar day = Calendar.getInstance();
        // clear zeroes every field, so each date carries no time of day.
        day.clear();
        day.set(2024, Calendar.MARCH, 4);
        // The values span 1 to 1,000,000. On the logarithmic axis each factor of ten takes the
        // same height, so small and large days stay readable together.
        double[] volume = {1, 40, 900, 12000, 350000, 1000000, 80000, 2500, 60, 7};
        for (int i = 0; i < volume.length; i++) {
            volumes.append(day.getTime(), volume[i]);
            // After every fifth point (i % 5 == 4) the day moves on by three instead of one,
            // skipping two days. Ten points make two five-day runs, which the category-date axis
            // draws without a gap.
            day.add(Calendar.DAY_OF_MONTH, i % 5 == 4 ? 3 : 1);
        }
        FastLineRenderableSeries volumeLine = new FastLineRenderableSeries();
        volumeLine.setDataSeries(volumes);
        daily.getRenderableSeries().add(volumeLine);

        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.DKGRAY);
        LinearLayout side = new LinearLayout(this);
        side.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 each splits the side column's height equally between the pie and
        // the volume chart.
        side.addView(pie, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        side.addView(daily, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Weights 2 and 1 give the cartesian chart two thirds of the width. In a 1200-wide window
        // that is about 800 for the chart and 400 for the side column.
        layout.addView(chart, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
        layout.addView(side, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        setContentView(layout);
        // Both cartesian charts are fitted to their data once all their series are in place.
        chart.zoomExtents();
        daily.zoomExtents();
    }
}
