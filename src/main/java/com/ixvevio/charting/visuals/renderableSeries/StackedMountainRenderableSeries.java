/*
 * Draws a mountain series stacked on a previous one: first the filled band between its own y pixel
 * coordinates and those of the series below, then its line and its point markers. It uses the same
 * stale flag scheme as the stacked column series, with the flag set by a visibility listener and
 * cleared after the pass data is rebuilt. internalUpdate copies the digital-line setting into the
 * pass data, and drawing reads it from there.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedMountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Size;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class StackedMountainRenderableSeries extends BaseMountainRenderableSeries implements IStackedRenderableSeries {
	volatile boolean isRenderPassDataStale;

	public StackedMountainRenderableSeries() {
		this(new StackedMountainRenderPassData(), new StackedMountainHitProvider(), new NearestXyPointProvider());
	}

	protected StackedMountainRenderableSeries(StackedMountainRenderPassData renderPassData, IHitProvider hitProvider,
			INearestPointProvider nearestPointProvider){
		super(renderPassData, hitProvider, nearestPointProvider);
		// Class id 1 makes the listener cast to this class and set its flag.
		addIsVisibleChangeListener(new RenderPassDataStaleListener(this, 1));
	}

	@Override
	public final boolean hasValidRenderPassData() {
		ISeriesRenderPassData renderPassData = getCurrentRenderPassData();
		return renderPassData.isValid();
	}

	@Override
	protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
		final float opacity = getOpacity();

		// A fully transparent series skips all drawing, including point markers.
		if (opacity == 0) {
			return;
		}

		PenStyle strokeStyle = getStrokeStyle();
		BrushStyle areaStyle = getAreaStyle();

		// Returns only when neither the stroke nor the area would be visible; if either is
		// visible, drawing goes on and both styles are used.
		if ((strokeStyle == null || !strokeStyle.isVisible()) && (areaStyle == null || !areaStyle.isVisible())) {
			return;
		}

		StackedMountainRenderPassData passData = (StackedMountainRenderPassData) renderPassData;
		ISeriesDrawingManager drawingManager = (ISeriesDrawingManager) getServices().getService(ISeriesDrawingManager.class);
		drawingManager.beginDraw(renderContext, passData);

		// The same area brush is passed for both band fill arguments below.
		IBrush2D brush2D = assetManager.createBrush(areaStyle, TextureMappingMode.PerPrimitive, opacity);
		boolean digitalLine = passData.isDigitalLine;

		IPaletteProvider paletteProvider = getPaletteProvider();

		// The band area is drawn before the line, so the line lies on top of the fill.
		drawingManager.iterateBandArea(
				brush2D, brush2D,
				passData.xCoords, passData.yCoords, passData.prevSeriesYCoords,
				digitalLine,
				false, false);

		IPen2D strokeBrush = assetManager.createPen(strokeStyle, opacity);
		
		// instanceof is false for null, so a missing provider falls through to the plain pen.
		if (paletteProvider instanceof IStrokePaletteProvider){
			IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;

			drawingManager.iterateLines(new PaletteStrokePen(assetManager, strokeBrush), passData.xCoords, passData.yCoords, strokePaletteProvider,
				digitalLine, false);
		} else {
			drawingManager.iterateLines(strokeBrush, passData.xCoords, passData.yCoords, digitalLine, false);
		}
		
		drawingManager.endDraw();
		// Point markers are drawn after endDraw, over both the area and the line.
		drawPointMarkers(renderContext, assetManager, passData.xCoords, passData.yCoords);
	}

	@Override
	protected final void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
		super.internalUpdate(assetManager, renderPassState);
		StackedMountainRenderPassData stackedMountainRenderPassData = (StackedMountainRenderPassData) getCurrentRenderPassData();
		// Set on each update, so internalDraw sees the current digital-line setting through the
		// pass data.
		stackedMountainRenderPassData.isDigitalLine = isDigitalLine();
	}

	@Override
	protected final void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode,
			IPointResamplerFactory resamplerFactory) {
		super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, resamplerFactory);

		// Cleared last, so the flag stays set if the base update throws.
		isRenderPassDataStale = false;
	}

	@Override
	protected final boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewport) {
		// A visibility change forces a rebuild even when the base check reports none.
		return super.isUpdateOfRenderPassDataRequired(xCalculator, yCalculator, viewport) || isRenderPassDataStale;
	}
	
	@Override
	public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewport) {
		// Public entry to the same check, with the stale flag included.
		return isUpdateOfRenderPassDataRequired(xCalculator, yCalculator, viewport);
	}
}
