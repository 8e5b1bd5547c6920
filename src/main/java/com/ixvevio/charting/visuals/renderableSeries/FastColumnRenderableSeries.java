/*
 * Draws a column series in one of two ways, chosen on each render pass from a pixel width.
 * internalUpdate first lets the base class fill the ColumnRenderPassData. It then stores on it the
 * column width in pixels and the pixel coordinate of y = 0, and internalDraw reads both back. When
 * the width exceeds one pixel, the series drawing manager fills columns with a brush and outlines
 * them with a pen. Otherwise it draws each point as a line from the zero line using the pen alone.
 * A palette provider, when set, is passed along with the pen and brush wrapped in PaletteStrokePen
 * and BrushPaletteAdapter.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastColumnRenderableSeries extends BaseColumnRenderableSeries
{
    public FastColumnRenderableSeries()
    {
        // Default wiring is an empty ColumnRenderPassData with column hit testing and
        // nearest-point lookup; the protected constructor lets subclasses supply their own.
        this(new ColumnRenderPassData(), new ColumnHitProvider(), new NearestColumnPointProvider());
    }

    protected FastColumnRenderableSeries(ColumnRenderPassData emptyRenderPassData,
                                         IHitProvider hitProvider,
                                         INearestPointProvider nearestPointProvider)
    {
        super(emptyRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData)
    {
        final ISeriesDrawingManager manager = getServices().getService(ISeriesDrawingManager.class);
        // The cast holds only while the pass data is a ColumnRenderPassData, such as the one given
        // to the constructor.
        final ColumnRenderPassData data = (ColumnRenderPassData) renderPassData;
        // beginDraw runs before the opacity and style checks, so the matching endDraw below is
        // reached on every path, including those that draw nothing.
        manager.beginDraw(renderContext, renderPassData);

        // columns too narrow to fill are drawn as lines
        if (!(data.columnPixelWidth > 1))
        {
            // Reached when the width is 1 px or less, and also when it is NaN, because the test is
            // negated rather than written as <= 1. Example: a data point width of 0.8 with points
            // 1 px apart gives 0.8 px, so lines are drawn.
            final float opacity = getOpacity();
            if (opacity != 0)
            {
                final PenStyle strokeStyle = getStrokeStyle();
                // Only the stroke matters on this path; the fill brush is neither checked nor
                // created.
                if (strokeStyle != null && strokeStyle.isVisible())
                {
                    final IPen2D pen = assetManager.createPen(strokeStyle, opacity);

                    final IPaletteProvider paletteProvider = getPaletteProvider();
                    // A provider that does not implement IStrokePaletteProvider is ignored here
                    // and the plain pen is used.
                    if (paletteProvider instanceof IStrokePaletteProvider)
                    {
                        manager.iterateColumnsAsLines(new PaletteStrokePen(assetManager, pen), data.xCoords, data.yCoords, (IStrokePaletteProvider) paletteProvider, data.zeroLineCoord);
                    }
                    else
                    {
                        manager.iterateColumnsAsLines(pen, data.xCoords, data.yCoords, data.zeroLineCoord);
                    }
                }
            }
        }
        else
        {
            final float opacity = getOpacity();
            if (opacity != 0)
            {
                final PenStyle strokeStyle = getStrokeStyle();
                final BrushStyle brushStyle = getFillBrushStyle();
                // Both styles must be non-null even if only one is visible, since a pen and a
                // brush are always created for the column path.
                if ((strokeStyle != null) && (brushStyle != null) && (strokeStyle.isVisible() || brushStyle.isVisible()))
                {
                    final IPen2D pen = assetManager.createPen(strokeStyle, opacity);
                    final IBrush2D brush = assetManager.createBrush(brushStyle, getFillBrushMappingMode(), opacity);

                    final IPaletteProvider paletteProvider = getPaletteProvider();
                    // Any non-null provider takes the palette path; Guard.as is applied once for
                    // the stroke interface and once for the fill interface, and the two results
                    // are passed separately.
                    if (paletteProvider != null)
                    {
                        final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                        final IFillPaletteProvider fillPaletteProvider = Guard.as(paletteProvider, IFillPaletteProvider.class);

                        manager.iterateColumns(new BrushPaletteAdapter(assetManager, brush), new PaletteStrokePen(assetManager, pen), data.xCoords, data.yCoords, strokePaletteProvider, fillPaletteProvider, data.zeroLineCoord, data.columnPixelWidth);
                    }
                    else
                    {
                        manager.iterateColumns(brush, pen, data.xCoords, data.yCoords, data.zeroLineCoord, data.columnPixelWidth);
                    }
                }
            }
        }

        manager.endDraw();
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        super.internalUpdate(assetManager, renderPassState);

        final ColumnRenderPassData data = (ColumnRenderPassData) this.getCurrentRenderPassData();
        final ICoordinateCalculator xCalculator = data.getXCoordinateCalculator();
        // pointDelta is derived from the x pixel coordinates and the x viewport dimension, so the
        // column width is in pixels.
        final double pointDelta = DrawingHelper.calculatePointDelta(data.xCoords, xCalculator.getViewportDimension());

        // Pixel width is the data point width times pointDelta; for example, 0.8 times 20 px gives
        // 16 px, which internalDraw fills as columns.
        data.columnPixelWidth = (float) (getDataPointWidth() * pointDelta);
        // Pixel position of y = 0 on the y calculator, passed to the drawing manager as
        // zeroLineCoord for every column or line.
        data.zeroLineCoord = getYZeroCoord(data.getYCoordinateCalculator());
    }
}
