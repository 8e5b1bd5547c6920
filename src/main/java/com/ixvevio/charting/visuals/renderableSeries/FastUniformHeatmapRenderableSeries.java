/*
 * Renders a heatmap laid out on a uniform grid. internalUpdateRenderPassData turns each visible z
 * value into a colour, using a 256-entry lookup built from the colour map and the minimum and
 * maximum bounds. It also records the data-space edges of the visible cells. internalDraw reads
 * those colours, values, edges and steps from the same render pass data, so the update must run
 * first. It uploads the colours into a cached texture, stretches the texture between the edges'
 * pixel coordinates and can write each cell's formatted value at the cell centre. Every property
 * is built with invalidateElementCallback, so changing one invalidates the element.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultUniformHeatmapSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestUniformHeatmapPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IUniformHeatmapPaletteProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;
import com.ixvevio.drawing.utility.PointUtil;

public class FastUniformHeatmapRenderableSeries extends BaseRenderableSeries {

    /**
     * Shared defaults: cell text is 12 in size and white, and the colour map runs from blue to
     * red.
     */
    private static final FontStyle defaultCellTextStyle = new FontStyle(12, Color.WHITE);
    private static final ColorMap defaultColorMap = new ColorMap(Color.BLUE, Color.RED);

    /**
     * The value range mapped onto the colour map defaults to 0 to 1.
     */
    protected final SmartPropertyDouble minimumProperty = new SmartPropertyDouble(invalidateElementCallback, 0);
    protected final SmartPropertyDouble maximumProperty = new SmartPropertyDouble(invalidateElementCallback, 1);
    protected final SmartProperty colorMapProperty = new SmartProperty(invalidateElementCallback, defaultColorMap);
    protected final SmartPropertyBoolean drawTextInCellProperty = new SmartPropertyBoolean(invalidateElementCallback, false);
    protected final SmartProperty cellTextStyleProperty = new SmartProperty(invalidateElementCallback, defaultCellTextStyle);

    /**
     * Key under which the heatmap texture is stored in the asset manager, so later draws of the
     * same size can reuse it.
     */
    private final ResourceId textureResourceId = new ResourceId();

    public FastUniformHeatmapRenderableSeries() {
        // Wires in the default render pass data, hit provider and nearest-point provider for
        // uniform heatmaps.
        this(new UniformHeatmapRenderPassData(), new UniformHeatmapHitProvider(), new NearestUniformHeatmapPointProvider());
    }

    protected FastUniformHeatmapRenderableSeries(UniformHeatmapRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        this.setSeriesInfoProvider( new DefaultUniformHeatmapSeriesInfoProvider() );
    }

    /**
     * Two decimal places with the default locale, for example 3.14159 becomes "3.14". Subclasses
     * can override this to change the cell label text.
     */
    protected String formatCellToString(double value) {
        return String.format("%.2f", value);
    }

    /**
     * The cast holds for values stored through setCellTextStyle, which accepts only a FontStyle.
     */
    public final FontStyle getCellTextStyle() {
        return (FontStyle)cellTextStyleProperty.getValue();
    }

    public final ColorMap getColorMap() {
        return (ColorMap)colorMapProperty.getValue();
    }

    public final boolean getDrawTextInCell() {
        return drawTextInCellProperty.getValue();
    }

    public final double getMaximum() {
        return maximumProperty.getValue();
    }

    public final double getMinimum() {
        return minimumProperty.getValue();
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        float opacity = this.getOpacity();

        // Fully transparent series draw nothing, so texture lookup and text measuring are skipped
        // as well.
        if (opacity == 0)
            return;

        UniformHeatmapRenderPassData heatmapRenderPassData = (UniformHeatmapRenderPassData)renderPassData;
        IndexRange pointRangeX = heatmapRenderPassData.xPointRange;
        IndexRange pointRangeY = heatmapRenderPassData.yPointRange;

        IPixelTexture2D texture;

        // Point ranges are inclusive, so indices 3..7 give 3 - 7 diff of 4 and a width of 5 cells.
        int width = pointRangeX.getDiff() + 1;
        int height = pointRangeY.getDiff() + 1;

        // A stored texture is reused only when its size matches; otherwise a new one is created
        // and stored under the same id.
        texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, width, height, IPixelTexture2D.class);
        if (texture == null) {
            texture = assetManager.createTexture(width, height);
            assetManager.storeResource(textureResourceId, texture);
        }
        // zColors holds one colour per visible cell, row after row, width * height entries, copied
        // from offset 0.
        renderContext.setTexturePixels(texture, heatmapRenderPassData.zColors.getItemsArray(), 0);

        ICoordinateCalculator xCoordCalc = heatmapRenderPassData.getXCoordinateCalculator();
        ICoordinateCalculator yCoordCalc = heatmapRenderPassData.getYCoordinateCalculator();

        // xEnd and yEnd lie one step past the last cell, so the texture covers the full extent of
        // the final row and column.
        float x1 = xCoordCalc.getCoordinate(heatmapRenderPassData.xStart);
        float x2 = xCoordCalc.getCoordinate(heatmapRenderPassData.xEnd);
        float y1 = yCoordCalc.getCoordinate(heatmapRenderPassData.yStart);
        float y2 = yCoordCalc.getCoordinate(heatmapRenderPassData.yEnd);

        ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

        // Texture drawing must sit between beginDraw and endDraw on the drawing manager.
        drawingManager.beginDraw(renderContext, heatmapRenderPassData);
        drawingManager.drawTexture(texture, x1, y1, x2, y2, opacity);
        drawingManager.endDraw();

        // Draws cell text if enabled
        if (getDrawTextInCell()) {
            FontStyle fontStyle = this.getCellTextStyle();
            if (fontStyle != null && fontStyle.isVisible()) {
                IFont font = assetManager.createFont(fontStyle);

                // One Rect is reused for every text measurement.
                Rect bounds = new Rect();
                DoubleValues zValues = heatmapRenderPassData.zValues;
                ICoordinateCalculator xCalc = heatmapRenderPassData.getXCoordinateCalculator();
                ICoordinateCalculator yCalc = heatmapRenderPassData.getYCoordinateCalculator();

                double[] array = zValues.getItemsArray();
                double xValue = heatmapRenderPassData.xStart;
                double yValue = heatmapRenderPassData.yStart;

                double xStep = heatmapRenderPassData.xStep;
                double yStep = heatmapRenderPassData.yStep;

                // Cell size in pixels is the distance between the coordinates of 0 and of one
                // step. For example, if 0 maps to 100 and xStep maps to 140, cells are 40 pixels
                // wide.
                float elementWidth = Math.abs(xCalc.getCoordinate(0)
                        - xCalc.getCoordinate(xStep));
                float elementHeight = Math.abs(yCalc.getCoordinate(0)
                        - yCalc.getCoordinate(yStep));
                // Half steps move each label position from the cell's start value to its centre.
                double halfXSTep = xStep / 2;
                double halfYSTep = yStep / 2;

                // In a vertical chart the x calculator gives vertical positions and the y
                // calculator horizontal ones, so the loops below swap width and height.
                boolean isVertical = heatmapRenderPassData.isVerticalChart();

                // The text colour is combined with the series opacity.
                ITextDrawingContext textDrawingContext = renderContext.beginTextDrawing(font, PointUtil.argb(opacity, fontStyle.textColor));
                if (isVertical) {
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Row-major offset, the same layout used for the texture colours.
                            int offset = y*width + x;
                            String text = formatCellToString(array[offset]);

                            font.measureText(text, bounds);
                            int textWidth = bounds.width();
                            int textHeight = bounds.height();

                            // skip text if larger than cell
                            if (textWidth < elementHeight
                                    && textHeight < elementWidth) {
                                // The axes are swapped: the x value gives the vertical position
                                // and the y value the horizontal one.
                                float yy1 = xCalc.getCoordinate(xValue + halfXSTep);
                                float xx1 = yCalc.getCoordinate(yValue + halfYSTep);
                                // Subtracting half the measured size centres the text on the cell
                                // centre.
                                textDrawingContext.drawText(xx1 - (textWidth / 2f), yy1 - (textHeight / 2f), text);
                            }

                            xValue += xStep;
                        }
                        // At the end of each row x returns to the first column and y moves one
                        // step up the grid.
                        xValue = heatmapRenderPassData.xStart;
                        yValue += yStep;
                    }
                } else {
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int offset = y*width + x;
                            String text = formatCellToString(array[offset]);

                            font.measureText(text, bounds);
                            int textWidth = bounds.width();
                            int textHeight = bounds.height();

                            // skip text if larger than cell
                            if (textWidth < elementWidth
                                    && textHeight < elementHeight) {
                                // The cell centre in pixels comes from the value plus half a step.
                                float cellX = xCalc.getCoordinate(xValue + halfXSTep);
                                float cellY = yCalc.getCoordinate(yValue + halfYSTep);
                                textDrawingContext.drawText(cellX - (textWidth / 2f), cellY - (textHeight / 2f), text);
                            }

                            xValue += xStep;
                        }
                        xValue = heatmapRenderPassData.xStart;
                        yValue += yStep;
                    }
                }

                // Text drawing is closed once, after every cell has been visited.
                textDrawingContext.end();
            }
        }
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode mode, IPointResamplerFactory pointResamplerFactory) {
        UniformHeatmapRenderPassData heatmapRenderPassData = (UniformHeatmapRenderPassData)renderPassData;
        IUniformHeatmapDataSeriesValues heatmapDataSeries = (IUniformHeatmapDataSeriesValues)dataSeries;

        // The bounds are copied into the pass data, so changes take effect at the next update.
        heatmapRenderPassData.minimum = getMinimum();
        heatmapRenderPassData.maximum = getMaximum();

        // The colour map is rendered into a 256 x 1 bitmap and its pixels are read out as the
        // lookup table. The finally block recycles the bitmap even if reading fails.
        Bitmap colorMapBitmap = ColorMap.createColorMapBitmap(getColorMap(), 256, 1);
        int[] colorMapArray;
        try {
            colorMapArray = new int[256];
            colorMapBitmap.getPixels(colorMapArray, 0, 256, 0, 0, 256, 1);
        } finally {
            colorMapBitmap.recycle();
        }
        heatmapRenderPassData.colorMapArray = colorMapArray;

        IndexRange xPointRange = heatmapRenderPassData.xPointRange;
        IndexRange yPointRange = heatmapRenderPassData.yPointRange;

        int xSize = heatmapDataSeries.getXSize();
        int ySize = heatmapDataSeries.getYSize();
        heatmapRenderPassData.xSize = xSize;

        // zColors is first filled from the visible ranges and grid sizes and serves as the index
        // list for reading z values into zValues.
        DrawingHelper.fillZColors(heatmapRenderPassData.zColors, xPointRange, yPointRange, xSize, ySize);
        heatmapDataSeries.getZValues().getDoubleValues(heatmapRenderPassData.zColors, heatmapRenderPassData.zValues);

        IUniformHeatmapPaletteProvider paletteProvider = Guard.as(getPaletteProvider(), IUniformHeatmapPaletteProvider.class);

        // Without a uniform heatmap palette provider, or when the provider asks for it, zValues
        // are mapped to colours in zColors using the bounds and the lookup. Otherwise this default
        // mapping is skipped.
        if (paletteProvider == null || paletteProvider.shouldSetColors()) {
            DrawingHelper.mapZColors(heatmapRenderPassData.zColors, heatmapRenderPassData.zValues,
                    heatmapRenderPassData.minimum, heatmapRenderPassData.maximum, heatmapRenderPassData.colorMapArray);
        }

        IMath xMath = heatmapDataSeries.getXMath();
        double startX = xMath.toDouble(heatmapDataSeries.getStartX());
        heatmapRenderPassData.xStep = xMath.toDouble(heatmapDataSeries.getStepX());
        // For example, with startX 10, step 2 and visible indices 3..7, xStart is 16. xEnd is 10 +
        // 14 + 2 = 26, covering five cells of width 2.
        heatmapRenderPassData.xStart = startX + (((double) xPointRange.getMin()) * heatmapRenderPassData.xStep);
        heatmapRenderPassData.xEnd = startX + (((double) xPointRange.getMax()) * heatmapRenderPassData.xStep) + heatmapRenderPassData.xStep;

        IMath yMath = heatmapDataSeries.getYMath();
        double startY = yMath.toDouble(heatmapDataSeries.getStartY());
        // The y edges follow the same rule as x, using the y math, start and step.
        heatmapRenderPassData.yStep = yMath.toDouble(heatmapDataSeries.getStepY());
        heatmapRenderPassData.yStart = startY + (((double) yPointRange.getMin()) * heatmapRenderPassData.yStep);
        heatmapRenderPassData.yEnd = startY + (((double) yPointRange.getMax()) * heatmapRenderPassData.yStep) + heatmapRenderPassData.yStep;
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        // Only uniform heatmap data is accepted, and the casts in internalUpdateRenderPassData
        // depend on it.
        return dataSeries instanceof IUniformHeatmapDataSeriesValues;
    }

    public final void setCellTextStyle(FontStyle cellTextStyle) {
        cellTextStyleProperty.setStrongValue(cellTextStyle);
    }

    public final void setColorMap(ColorMap colorMap) {
        colorMapProperty.setStrongValue(colorMap);
    }

    public final void setDrawTextInCell(boolean drawTextInCell) {
        this.drawTextInCellProperty.setStrongValue(drawTextInCell);
    }

    /**
     * Minimum and maximum are read only at the next render pass data update.
     */
    public final void setMaximum(double maximum) {
        maximumProperty.setStrongValue(maximum);
    }

    public final void setMinimum(double minimum) {
        minimumProperty.setStrongValue(minimum);
    }

}
