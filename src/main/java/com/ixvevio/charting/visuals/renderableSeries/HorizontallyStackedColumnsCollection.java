/*
 * Places stacked column series side by side within each x category instead of on top of each
 * other. updateStackedRenderPassDataValues gives every visible series a slot at each x where it
 * has a value. From the data point width, the spacing and the number of visible series it computes
 * one column pixel width, then has each series shift its column centres. internalUpdate later
 * passes that stored width to every series. The x range comes from the first series, widened by
 * the data point width. The y range is the union of the member ranges.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HorizontallyStackedSeriesCollectionInfoProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeBase;
import com.ixvevio.drawing.common.IAssetManager2D;

public class HorizontallyStackedColumnsCollection extends StackedSeriesCollectionBase {

    /**
     * Selects visible series; every element is expected to be an IStackedColumnRenderableSeries.
     */
    private static final Predicate visibleSeriesPredicate =  new Predicate() {
        @Override
        public boolean select(Object element) {
            return ((IStackedColumnRenderableSeries)element).getIsVisible();
        }
    };

    /**
     * By default spacing is 0.1 in Relative mode, and each cluster takes 0.8 of the category
     * width.
     */
    protected final SmartPropertyDouble spacing = new SmartPropertyDouble(invalidateElementCallback, 0.1);
    protected final SmartProperty spacingMode = new SmartProperty(invalidateElementCallback, SpacingMode.Relative);
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Set by updateStackedRenderPassDataValues and read by internalUpdate, so the stacked update
     * must run before internalUpdate.
     */
    private float columnPixelWidth;

    public HorizontallyStackedColumnsCollection() {
        super(new HorizontallyStackedSeriesCollectionInfoProvider());
    }

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public double getSpacing() {
        return spacing.getValue();
    }

    public SpacingMode getSpacingMode() {
        return (SpacingMode)spacingMode.getValue();
    }

    @Override
    public IRange getXRange() {
        // The x range depends on the first series, visible or not, so the collection must hold at
        // least one series.
        IStackedColumnRenderableSeries firstSeries = (IStackedColumnRenderableSeries)get(0);
        IRange xRange = firstSeries.getXRange();
        DrawingHelper.applyDataPointWidth(xRange, firstSeries.getFirstDataSeries().getCount(), getDataPointWidth());
        return xRange;
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCoordCalc, boolean fullSpan) {
        RangeBase yRange = new DoubleRange();

        for(int i = 0; i < size(); ++i){
            IStackedColumnRenderableSeries series = (IStackedColumnRenderableSeries)get(i);
            IRange r = series.getYRange(xCoordCalc, fullSpan);
            // Missing or undefined member ranges are left out of the union.
            if(r != null && r.getIsDefined()){
                double min = r.getMinAsDouble();
                double max = r.getMaxAsDouble();
                yRange.union(min, max);
            }
        }
        return yRange;
    }

    @Override
    protected void internalUpdate(IAssetManager2D context, RenderPassState renderPassState) {
        for(int i = 0; i < size(); i++){
            IStackedColumnRenderableSeries rs = (IStackedColumnRenderableSeries)get(i);
            rs.updateColumnPixelWidth(this.columnPixelWidth);
        }
    }

    public final void setDataPointWidth(double dataPointWidth) {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    public void setSpacing(double spacing) {
        this.spacing.setStrongValue(spacing);
    }

    public void setSpacingMode(SpacingMode spacingMode) {
        this.spacingMode.setStrongValue(spacingMode);
    }

    @Override
    protected void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis) {
        int allSeriesCount = size();

        int[][] xValuesPositionsArr = new int[allSeriesCount][];
        for(int i = 0; i < allSeriesCount; i++) {
            IStackedColumnRenderableSeries series  = (IStackedColumnRenderableSeries) get(i);
            StackedColumnRenderPassData rs = (StackedColumnRenderPassData) series.getFirstRenderPassData();
            xValuesPositionsArr[i] = rs.xValuesPositions.getItemsArray();
        }

        // The first visible series sets how many x positions are processed for every series.
        IStackedColumnRenderableSeries firstStackedRenderedSeries = (IStackedColumnRenderableSeries) ListUtil.first(this, visibleSeriesPredicate);
        StackedColumnRenderPassData firstStackedRenderPassData = (StackedColumnRenderPassData) firstStackedRenderedSeries.getFirstRenderPassData();
        int xValuesCount = firstStackedRenderPassData.xValuesPositions.size();

        // groupIndexes[x] counts how many visible series have a value at x, and hands out their
        // slots.
        int[] groupIndexes = new int[xValuesCount];

        for(int seriesIndex = 0; seriesIndex < allSeriesCount; seriesIndex++){
            IStackedColumnRenderableSeries series = (IStackedColumnRenderableSeries)get(seriesIndex);
            if(!series.getIsVisible()) {
                continue;
            }

            for(int x = 0; x < xValuesCount; x++){
                // -1 marks a missing value
                if(xValuesPositionsArr[seriesIndex][x] != -1){
                    // For example, with visible series A, B and C where B is missing at x = 0, A
                    // gets slot 0 and C slot 1, and groupIndexes[0] ends at 2. Hidden series keep
                    // their stored positions.
                    xValuesPositionsArr[seriesIndex][x] = groupIndexes[x]++;
                }
            }
        }

        // notify series
        for(int i = 0; i < allSeriesCount; i++){
            IRenderableSeries stackedSeries = (IStackedColumnRenderableSeries)get(i);
            // Only StackedColumnRenderableSeries instances are told that stacked data updating has
            // ended.
            if(stackedSeries instanceof StackedColumnRenderableSeries){
                StackedColumnRenderPassData rpd = (StackedColumnRenderPassData) stackedSeries.getCurrentRenderPassData();
                rpd.onEndStackedDataUpdate();
            }
        }

        // The category width is derived from the first visible series' x coordinates and the x
        // axis viewport size.
        double categoryXSize = DrawingHelper.computeColumnWidth(firstStackedRenderPassData.xCoords, xAxis.getAxisViewportDimension() );
        double scaledClusterWidth = getDataPointWidth() * categoryXSize;
        float clusterWidth = (float)scaledClusterWidth;

        double clusterSpacingFraction = getSpacing();

        SpacingMode spacingMode = getSpacingMode();

        int vCount = ListUtil.count(this, visibleSeriesPredicate);

        double columnPixelWidth;
        // In Absolute mode spacing is in pixels. Cluster 100, spacing 4 and three series give (100
        // - 8) / 3, about 30.67. In Relative mode spacing is a fraction of a column: 100 / (0.3 +
        // 3 - 0.1) = 31.25, and 3 * 31.25 + 2 * 3.125 = 100.
        if(spacingMode == SpacingMode.Absolute){
            columnPixelWidth = (clusterWidth - clusterSpacingFraction * (vCount - 1)) / vCount;
        }else{
            columnPixelWidth = clusterWidth / (clusterSpacingFraction * vCount + vCount - clusterSpacingFraction);
        }

        this.columnPixelWidth = (float)columnPixelWidth;

        double spacing = getSpacing();
        // Relative spacing becomes pixels, for example 0.1 * 31.25 = 3.125.
        if(getSpacingMode() != SpacingMode.Absolute){
            spacing *= this.columnPixelWidth;
        }

        for(int i = 0; i < allSeriesCount; i++){
            IStackedColumnRenderableSeries series = (IStackedColumnRenderableSeries)get(i);

            // Each series gets the slot count per x, its own slot per x, the column width and the
            // pixel spacing, so it can place its columns inside the cluster.
            series.shiftColumnCenters(groupIndexes, xValuesPositionsArr[i], this.columnPixelWidth, (float)spacing);
        }
    }

}
