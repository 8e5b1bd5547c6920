/*
 * Draws a column series stacked on a previous series and places its columns side by side within
 * groups. Each column's bottom comes from prevSeriesYCoords in the pass data. A volatile stale
 * flag, set when visibility changes and cleared after the pass data is rebuilt, forces a rebuild
 * through isUpdateOfRenderPassDataRequired. Group layout is applied to the current pass data:
 * updateColumnPixelWidth stores the width that drawing reads, and shiftColumnCenters rewrites the
 * x pixel coordinates in place.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestStackedColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class StackedColumnRenderableSeries extends BaseColumnRenderableSeries implements IStackedColumnRenderableSeries {
	/**
	 * Set by RenderPassDataStaleListener on a visibility change and cleared by
	 * internalUpdateRenderPassData; while it is true, the pass data is rebuilt even if the base
	 * check sees no change.
	 */
	volatile boolean isRenderPassDataStale;

	public StackedColumnRenderableSeries() {
		this(new StackedColumnRenderPassData(),
			new StackedColumnHitProvider(), new NearestStackedColumnPointProvider());
	}

	protected StackedColumnRenderableSeries(StackedColumnRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
		super(renderPassData, hitProvider, nearestPointProvider);
		// Class id 0 makes the listener cast to this class and set its flag.
		addIsVisibleChangeListener(new RenderPassDataStaleListener(this, 0));
	}

	@Override
	public IDataSeries getFirstDataSeries() {
		return getDataSeries();
	}

	@Override
	public ISeriesRenderPassData getFirstRenderPassData() {
		return getCurrentRenderPassData();
	}

	@Override
	public final boolean hasValidRenderPassData() {
		ISeriesRenderPassData renderPassData = getCurrentRenderPassData();
		return renderPassData.isValid();
	}

	@Override
	protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
		ISeriesDrawingManager service = (ISeriesDrawingManager) getServices().getService(ISeriesDrawingManager.class);
		StackedColumnRenderPassData passData = (StackedColumnRenderPassData) renderPassData;
		service.beginDraw(renderContext, renderPassData);

		// Columns wider than one pixel are drawn as filled, outlined columns; at one pixel or less
		// only the stroke is drawn, through iterateStackedColumnsAsLines, with no fill brush.
		if (passData.columnPixelWidth > 1) {
			final float opacity = getOpacity();

			if (opacity != 0){
				final PenStyle strokeStyle = getStrokeStyle();
				final BrushStyle fillBrushStyle = getFillBrushStyle();

				// Both styles must be non-null for anything to draw, though only one of them has
				// to be visible.
				if (strokeStyle != null && fillBrushStyle != null){
					if (strokeStyle.isVisible() || fillBrushStyle.isVisible()){
						// The column width less the pen thickness, for example 10 px with a 2 px
						// pen gives 8.
						float offset = passData.columnPixelWidth - strokeStyle.thickness;
						IPen2D strokePen = assetManager.createPen(strokeStyle, opacity);
						IBrush2D fillBrush = assetManager.createBrush(fillBrushStyle, getFillBrushMappingMode(), opacity);

						IPaletteProvider paletteProvider = getPaletteProvider();
						// With a palette provider, the pen and brush are wrapped in palette
						// adapters and the provider is passed in both its stroke and its fill
						// role.
						if (paletteProvider != null){
							IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) Guard.as(paletteProvider, IStrokePaletteProvider.class);
							IFillPaletteProvider fillPaletteProvider = (IFillPaletteProvider) Guard.as(paletteProvider, IFillPaletteProvider.class);

							service.iterateStackedColumns(new BrushPaletteAdapter(assetManager, fillBrush),
								new PaletteStrokePen(assetManager, strokePen), passData.xCoords, passData.yCoords, passData.prevSeriesYCoords,
								strokePaletteProvider, fillPaletteProvider, offset);
						} else {
							service.iterateStackedColumns(fillBrush, strokePen, passData.xCoords, passData.yCoords, passData.prevSeriesYCoords,
								offset);
						}
					}
				}
			}
		} else {
			// Narrow columns need only a visible stroke style; the fill style is not checked.
			final float opacity = getOpacity();
			if (opacity != 0) {
				final PenStyle strokeStyle = getStrokeStyle();

				if (strokeStyle != null && strokeStyle.isVisible()) {
					IPen2D strokePen = assetManager.createPen(strokeStyle, opacity);

					IPaletteProvider paletteProvider = getPaletteProvider();
					if (paletteProvider != null) {
						IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) Guard.as(paletteProvider, IStrokePaletteProvider.class);

						service.iterateStackedColumnsAsLines(new PaletteStrokePen(assetManager, strokePen), passData.xCoords, passData.yCoords,
								passData.prevSeriesYCoords, strokePaletteProvider);
					} else {
						service.iterateStackedColumnsAsLines(strokePen, passData.xCoords, passData.yCoords, passData.prevSeriesYCoords);
					}
				}
			}
		}
		
		// endDraw runs on every branch, even when nothing was drawn, to pair with the beginDraw
		// above.
		service.endDraw();
	}

	@Override
	protected final void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode,
			IPointResamplerFactory resamplerFactory) {
		super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, resamplerFactory);

		StackedSeriesRenderPassData stackedRenderPassData = (StackedSeriesRenderPassData) renderPassData;
		// The stroke thickness is stored with the pass data, so getStrokeStyle() must not be null
		// here or this throws NullPointerException.
		stackedRenderPassData.strokeThickness = getStrokeStyle().thickness;

		// Cleared last, so the flag stays set if the base update throws.
		isRenderPassDataStale = false;
	}

	@Override
	protected final boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewport) {
		return super.isUpdateOfRenderPassDataRequired(xCalculator, yCalculator, viewport) || isRenderPassDataStale;
	}

	@Override
	public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewport) {
		// Public entry to the same check, with the stale flag included.
		return isUpdateOfRenderPassDataRequired(xCalculator, yCalculator, viewport);
	}

	@Override
	public final void shiftColumnCenters(int[] seriesStackIndices, int[] groupIndices, float columnWidth, float columnSpacing) {
		ISeriesRenderPassData currentRenderPassData = getCurrentRenderPassData();
		StackedColumnRenderPassData stackedRenderPassData = (StackedColumnRenderPassData) currentRenderPassData;

		FloatValues xValues = stackedRenderPassData.xCoords;

		final int size = xValues.size();
		final float[] xValuesArray = xValues.getItemsArray();

		// Both index arrays need at least as many entries as there are x coordinates; the x values
		// are overwritten in place, so calling this twice on the same pass data shifts them twice.
		for (int ii = 0; ii < size; ii++) {
			double xCenter = xValuesArray[ii];
			int i = groupIndices[ii];
			int iStackCount = seriesStackIndices[ii];

			// Centres a group of iStackCount columns of width columnWidth, with columnSpacing
			// between them, on xCenter, then moves to slot i. For xCenter 100, two columns, width
			// 10 and spacing 4, slot 0 gives 100 - 10 - 2 + 0 + 5 = 93 and slot 1 gives 100 - 10 -
			// 2 + 14 + 5 = 107, so the group spans 88 to 112 around 100.
			final float ColumnShift = (float) (
					(xCenter
					- iStackCount * columnWidth / 2.0F
					- (iStackCount - 1) * columnSpacing / 2.0F
					+ (i * (columnSpacing + columnWidth)))
					+ 0.5 * columnWidth);

			xValuesArray[ii] = ColumnShift;
		}
	}

	@Override
	public void updateColumnPixelWidth(float columnWidth) {
		ISeriesRenderPassData renderPassData = getCurrentRenderPassData();
		StackedColumnRenderPassData stackedRenderPassData = (StackedColumnRenderPassData) renderPassData;
		// Read by internalDraw to choose between filled columns and line drawing.
		stackedRenderPassData.columnPixelWidth = columnWidth;
	}
}
