package com.ixvevio.charting.visuals.animations;

import static org.junit.Assert.assertEquals;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastBubbleRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastOhlcRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.FloatValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RenderPassDataTransformationsTest {

    private static final double[] Y = {2, 4, 6, 8};
    private static final float OFFSET = 30f;
    private static final float WAVE_WIDTH = 0.5f;

    /**
     * x 0..3 and y 0..10 over 100 x 100 pixels.
     */
    private static final ICoordinateCalculator X_CALCULATOR = calculator(true, 3);
    private static final ICoordinateCalculator Y_CALCULATOR = calculator(false, 10);
    private static final float ZERO_LINE = Y_CALCULATOR.getCoordinate(0d);

    private static ICoordinateCalculator calculator(boolean isXAxis, double max) {
        final AxisParams params = new AxisParams();
        params.isXAxis = isXAxis;
        params.isHorizontalAxis = isXAxis;
        params.viewportDimension = 100;
        return CoordinateCalculatorFactory.create(params, 0, max);
    }

    /**
     * Where a point stands at a progress, given where it stands at the end.
     */
    private interface Rule {
        float at(float end, int index, float progress);
    }

    private static final Rule SCALE = (end, index, progress) -> ZERO_LINE + (end - ZERO_LINE) * progress;
    private static final Rule SCALE_FROM_NOTHING = (end, index, progress) -> end * progress;
    private static final Rule TRANSLATE = (end, index, progress) -> end - OFFSET * (1 - progress);
    private static final Rule TRANSLATE_X = (end, index, progress) -> end + OFFSET * (1 - progress);
    // Point i sets off at i (1 - width) / count and arrives a wave width later.
    private static final Rule WAVE = (end, index, progress) ->
            ZERO_LINE + (end - ZERO_LINE) * Math.max(0f, Math.min(1f, (progress - index * (1 - WAVE_WIDTH) / Y.length) / WAVE_WIDTH));

    private static final class Column {
        final FloatValues values;
        final Rule rule;
        float[] end;

        Column(FloatValues values, Rule rule) {
            this.values = values;
            this.rule = rule;
        }
    }

    /**
     * Fills the series' render pass data with four points, as its update does, and maps them.
     */
    private static void update(IRenderableSeries series) {
        final XSeriesRenderPassData data = (XSeriesRenderPassData) series.getCurrentRenderPassData();
        data.clear();
        for (int i = 0; i < Y.length; i++) {
            data.xValues.add(i);
            if (data instanceof XyRenderPassData) ((XyRenderPassData) data).yValues.add(Y[i]);
            if (data instanceof XyyRenderPassData) ((XyyRenderPassData) data).y1Values.add(Y[i] + 1);
            if (data instanceof XyzRenderPassData) ((XyzRenderPassData) data).zValues.add(Y[i]);
            if (data instanceof HlRenderPassData) {
                ((HlRenderPassData) data).highValues.add(1);
                ((HlRenderPassData) data).lowValues.add(0.5);
            }
            if (data instanceof OhlcRenderPassData) {
                ((OhlcRenderPassData) data).openValues.add(Y[i]);
                ((OhlcRenderPassData) data).highValues.add(Y[i] + 1);
                ((OhlcRenderPassData) data).lowValues.add(Y[i] - 1);
                ((OhlcRenderPassData) data).closeValues.add(Y[i] + 0.5);
            }
        }
        if (data instanceof BubbleRenderPassData) ((BubbleRenderPassData) data).autoZRange = true;
        data.onBeginDataUpdate(X_CALCULATOR, Y_CALCULATOR, new Size(100, 100));
        data.onEndDataUpdate(true, true);
        if (data instanceof StackedSeriesRenderPassData) {
            ((StackedSeriesRenderPassData) data).prevSeriesYValues.clear();
            for (double y : Y) ((StackedSeriesRenderPassData) data).prevSeriesYValues.add(y / 2);
            ((StackedSeriesRenderPassData) data).onEndStackedDataUpdate();
        }
    }

    private static void assertAt(float progress, Column... columns) {
        for (Column column : columns) {
            for (int i = 0; i < Y.length; i++) {
                assertEquals("point " + i + " at " + progress, column.rule.at(column.end[i], i, progress), column.values.get(i), 1e-3f);
            }
        }
    }

    /**
     * Runs an animation from 0 to 1 on the series and checks each column at 0, a half, three
     * quarters (a frame with its data rebuilt) and 1, and restored when the animation ends.
     */
    private static void animate(IRenderPassDataTransformation transformation, IRenderableSeries series, Column... columns) {
        update(series);
        for (Column column : columns) {
            column.end = Arrays.copyOf(column.values.getItemsArray(), Y.length);
        }
        transformation.attachTo(series.getServices());
        transformation.onAnimationStart(0f);
        transformation.transform();
        assertAt(0f, columns);

        transformation.setCurrentProgress(0.5f);
        transformation.transform();
        assertAt(0.5f, columns);

        // A frame whose data is rebuilt (new data, a zoom) before it is drawn.
        transformation.setCurrentProgress(0.75f);
        update(series);
        transformation.onRenderPassDataChanged();
        transformation.transform();
        assertAt(0.75f, columns);

        transformation.setCurrentProgress(1f);
        transformation.transform();
        assertAt(1f, columns);

        transformation.onAnimationEnd();
        transformation.detach();
        assertAt(1f, columns);
    }

    @Test
    public void scaleGrowsEachKindFromItsZeroLine() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        final XyRenderPassData xy = (XyRenderPassData) line.getCurrentRenderPassData();
        animate(new ScaleXyTransformation(xy.getClass(), 0d), line, new Column(xy.yCoords, SCALE));

        final FastBandRenderableSeries band = new FastBandRenderableSeries();
        final XyyRenderPassData xyy = (XyyRenderPassData) band.getCurrentRenderPassData();
        animate(new ScaleXyyTransformation(xyy.getClass(), 0d), band, new Column(xyy.yCoords, SCALE), new Column(xyy.y1Coords, SCALE));

        final FastErrorBarsRenderableSeries errorBars = new FastErrorBarsRenderableSeries();
        final HlRenderPassData hl = (HlRenderPassData) errorBars.getCurrentRenderPassData();
        animate(new ScaleHlTransformation(hl.getClass(), 0d), errorBars, new Column(hl.highCoords, SCALE), new Column(hl.lowCoords, SCALE));

        final FastOhlcRenderableSeries ohlc = new FastOhlcRenderableSeries();
        final OhlcRenderPassData candles = (OhlcRenderPassData) ohlc.getCurrentRenderPassData();
        animate(new ScaleOhlcTransformation(candles.getClass(), 0d), ohlc, new Column(candles.openCoords, SCALE),
                new Column(candles.highCoords, SCALE), new Column(candles.lowCoords, SCALE), new Column(candles.closeCoords, SCALE));

        final StackedMountainRenderableSeries mountain = new StackedMountainRenderableSeries();
        final StackedSeriesRenderPassData stacked = (StackedSeriesRenderPassData) mountain.getCurrentRenderPassData();
        animate(new ScaleStackedXyTransformation(stacked.getClass(), 0d), mountain,
                new Column(stacked.yCoords, SCALE), new Column(stacked.prevSeriesYCoords, SCALE));

        // Bubbles grow from the zero line, and their sizes from nothing.
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        final XyzRenderPassData xyz = (XyzRenderPassData) bubbles.getCurrentRenderPassData();
        animate(new ScaleXyzTransformation(xyz.getClass(), 0d), bubbles, new Column(xyz.yCoords, SCALE), new Column(xyz.zCoords, SCALE_FROM_NOTHING));
    }

    @Test
    public void translateBringsEachKindUpByItsOffset() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        final XyRenderPassData xy = (XyRenderPassData) line.getCurrentRenderPassData();
        animate(new TranslateXyTransformation(xy.getClass(), OFFSET), line, new Column(xy.yCoords, TRANSLATE));
        animate(new TranslateXTransformation(xy.getClass(), OFFSET), line, new Column(xy.xCoords, TRANSLATE_X));

        final FastBandRenderableSeries band = new FastBandRenderableSeries();
        final XyyRenderPassData xyy = (XyyRenderPassData) band.getCurrentRenderPassData();
        animate(new TranslateXyyTransformation(xyy.getClass(), OFFSET), band, new Column(xyy.yCoords, TRANSLATE), new Column(xyy.y1Coords, TRANSLATE));

        final FastErrorBarsRenderableSeries errorBars = new FastErrorBarsRenderableSeries();
        final HlRenderPassData hl = (HlRenderPassData) errorBars.getCurrentRenderPassData();
        animate(new TranslateHlTransformation(hl.getClass(), OFFSET), errorBars, new Column(hl.highCoords, TRANSLATE), new Column(hl.lowCoords, TRANSLATE));

        final FastOhlcRenderableSeries ohlc = new FastOhlcRenderableSeries();
        final OhlcRenderPassData candles = (OhlcRenderPassData) ohlc.getCurrentRenderPassData();
        animate(new TranslateOhlcTransformation(candles.getClass(), OFFSET), ohlc, new Column(candles.openCoords, TRANSLATE),
                new Column(candles.highCoords, TRANSLATE), new Column(candles.lowCoords, TRANSLATE), new Column(candles.closeCoords, TRANSLATE));

        final StackedMountainRenderableSeries mountain = new StackedMountainRenderableSeries();
        final StackedSeriesRenderPassData stacked = (StackedSeriesRenderPassData) mountain.getCurrentRenderPassData();
        animate(new TranslateStackedXyTransformation(stacked.getClass(), OFFSET), mountain,
                new Column(stacked.yCoords, TRANSLATE), new Column(stacked.prevSeriesYCoords, TRANSLATE));
    }

    @Test
    public void waveRaisesEachPointInTurn() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        final XyRenderPassData xy = (XyRenderPassData) line.getCurrentRenderPassData();
        animate(new WaveXyTransformation(xy.getClass(), 0d, WAVE_WIDTH), line, new Column(xy.yCoords, WAVE));

        final FastBandRenderableSeries band = new FastBandRenderableSeries();
        final XyyRenderPassData xyy = (XyyRenderPassData) band.getCurrentRenderPassData();
        animate(new WaveXyyTransformation(xyy.getClass(), 0d, WAVE_WIDTH), band, new Column(xyy.yCoords, WAVE), new Column(xyy.y1Coords, WAVE));

        final FastErrorBarsRenderableSeries errorBars = new FastErrorBarsRenderableSeries();
        final HlRenderPassData hl = (HlRenderPassData) errorBars.getCurrentRenderPassData();
        animate(new WaveHlTransformation(hl.getClass(), 0d, WAVE_WIDTH), errorBars, new Column(hl.highCoords, WAVE), new Column(hl.lowCoords, WAVE));

        final FastOhlcRenderableSeries ohlc = new FastOhlcRenderableSeries();
        final OhlcRenderPassData candles = (OhlcRenderPassData) ohlc.getCurrentRenderPassData();
        animate(new WaveOhlcTransformation(candles.getClass(), 0d, WAVE_WIDTH), ohlc, new Column(candles.openCoords, WAVE),
                new Column(candles.highCoords, WAVE), new Column(candles.lowCoords, WAVE), new Column(candles.closeCoords, WAVE));

        final StackedMountainRenderableSeries mountain = new StackedMountainRenderableSeries();
        final StackedSeriesRenderPassData stacked = (StackedSeriesRenderPassData) mountain.getCurrentRenderPassData();
        animate(new WaveStackedXyTransformation(stacked.getClass(), 0d, WAVE_WIDTH), mountain,
                new Column(stacked.yCoords, WAVE), new Column(stacked.prevSeriesYCoords, WAVE));
    }

    @Test
    public void sweepDrawsTheLineUpToItsShareOfTheLength() {
        // Three segments of the same length: halfway, the line ends in the middle of the second.
        final FastBandRenderableSeries band = new FastBandRenderableSeries();
        final XyyRenderPassData data = (XyyRenderPassData) band.getCurrentRenderPassData();
        final SweepXyyTransformation sweep = new SweepXyyTransformation(data.getClass());
        update(band);
        final float[] x = Arrays.copyOf(data.xCoords.getItemsArray(), 4);
        final float[] y = Arrays.copyOf(data.yCoords.getItemsArray(), 4);
        final float[] y1 = Arrays.copyOf(data.y1Coords.getItemsArray(), 4);
        sweep.attachTo(band.getServices());
        sweep.onAnimationStart(0f);

        sweep.transform();
        assertEquals(x[0], data.xCoords.get(data.xCoords.size() - 1), 1e-3f);
        assertEquals(y[0], data.yCoords.get(data.yCoords.size() - 1), 1e-3f);

        sweep.setCurrentProgress(0.5f);
        sweep.transform();
        assertEquals(3, data.xCoords.size());
        assertEquals((x[1] + x[2]) / 2, data.xCoords.get(2), 1e-3f);
        assertEquals((y[1] + y[2]) / 2, data.yCoords.get(2), 1e-3f);
        assertEquals((y1[1] + y1[2]) / 2, data.y1Coords.get(2), 1e-3f);

        // Rebuilt in a frame, the line sweeps again to the same place.
        update(band);
        sweep.onRenderPassDataChanged();
        sweep.transform();
        assertEquals(3, data.yCoords.size());
        assertEquals((y[1] + y[2]) / 2, data.yCoords.get(2), 1e-3f);

        sweep.setCurrentProgress(1f);
        sweep.transform();
        for (int i = 0; i < 4; i++) {
            assertEquals(x[i], data.xCoords.get(i), 1e-3f);
            assertEquals(y1[i], data.y1Coords.get(i), 1e-3f);
        }
    }
}
