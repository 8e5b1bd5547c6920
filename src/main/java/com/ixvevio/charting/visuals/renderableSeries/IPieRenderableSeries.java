/*
 * Contract for a pie or donut series. It holds a segment collection with a separate
 * selected-segment collection and raises selection change events. It draws itself onto an Android
 * Canvas, hit tests screen points into PieHitTestInfo, and exposes its render pass data and layout
 * inputs to the surface that lays it out.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;

public interface IPieRenderableSeries extends IThemeable, ISciPieChartSurfaceProvider, IRenderableSeriesBase, IAttachable, IContextProvider {

    public void addIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);

    public void removeIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);

    public boolean hasSegments();

    public PieSegmentCollection getSegmentsCollection();

    public PieSegmentCollection getSelectedSegmentsCollection();

    public SizingMode getHeightSizingMode();

    public float getHeight();

    /**
     * Distance by which selected segments are drawn away from the rest of the pie.
     */
    public float getSelectedSegmentOffset();

    void onDraw(Canvas canvas);

    void hitTest(PieHitTestInfo pieHitTestInfo, float x, float y);

    IPieSeriesInfoProvider getSeriesInfoProvider();

    public void setScale(float currentScale);

    IPieDonutRenderPassData getCurrentRenderPassData();

    String getSeriesName();

    /**
     * Takes the surface's layout state for the next render pass.
     */
    void updateLayoutPassData(PieChartLayoutState layoutState);
}
