package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.PenStyle;

/**
 * The interface which you should implement to add a new series type to the chart
 */
public interface IRenderableSeries extends IThemeable, IRenderableSeriesBase, IRenderSurfaceChangedListener, IUpdatable, IAttachable, IContextProvider, ISuspendable, IDrawable {

    /**
     * Gets the data series to bind to this rendereable series
     *
     * @return the data series to bind to this rendereable series
     */
    IDataSeries getDataSeries();

    /**
     * Checks whether this renderable series has a data series
     *
     * @return true if a data series is set, else false
     */
    boolean hasDataSeries();

    /**
     * Gets the lock which guards access to the data series.
     *
     * @return the data series lock
     */
    IReadWriteLock getDataSeriesLock();

    /**
     * Gets the lock to access the current render pass data.
     *
     * @return the lock to access the current render pass data
     */
    IReadWriteLock getRenderPassDataLock();

    /**
     * Sets the opacity of the series.
     *
     * @param opacity the opacity value
     */
    void setOpacity(float opacity);

    /**
     * Gets the string value of the xAxisId which this series is attached to.
     *
     * @return the string name of the x-axis
     */
    String getXAxisId();

    /**
     * Gets the string value of the yAxisId which this series is attached to.
     *
     * @return the string name of the y-axis
     */
    String getYAxisId();

    /**
     * Returns the X Axis assigned to this RenderableSeries
     *
     * @return the X Axis assigned to this RenderableSeries
     */
    IAxis getXAxis();

    /**
     * Returns the Y Axis assigned to this RenderableSeries
     *
     * @return the Y Axis assigned to this RenderableSeries
     */
    IAxis getYAxis();

    /**
     * Gets a range describing the X-range of the current data.
     *
     * @return a range describing the X-range of the current data
     */
    IRange getXRange();

    /**
     * Gets a range describing the Y-range of the current data.
     *
     * @param xCoordinateCalculator the x-coordinate calculator
     * @param disregardIsVisible whether the range should be returned regardless of the visibility of the series
     * @return a range describing the Y-range of the current data
     */
    IRange getYRange(ICoordinateCalculator xCoordinateCalculator, boolean disregardIsVisible);

    /**
     * Runs the Hit-Test function on this series
     *
     * @param hitTestInfo The ref to an object which is populated with details of a successful hit test
     * @param xCoord         The X coordinate (usually the TouchPoint coordinates passed as X)
     * @param yCoord         The Y coordinate (usually the TouchPoint coordinates passed as Y)
     */
    void hitTest(HitTestInfo hitTestInfo, float xCoord, float yCoord);

    /**
     * Runs the Vertical Slice Hit-Test Function on this RenderableSeries.
     *
     * @param hitTestInfo The ref to an object which is populated with details of a successful hit test
     * @param xCoord         The X coordinate
     * @param yCoord         The Y coordinate of the point.
     */
    void verticalSliceHitTest(HitTestInfo hitTestInfo, float xCoord, float yCoord);

    /**
     * Runs the Hit-Test function on this series
     *
     * @param hitTestInfo The ref to an object which is populated with details of a successful hit test
     * @param xCoord         The X coordinate (usually the TouchPoint coordinates passed as X)
     * @param yCoord         The Y coordinate (usually the TouchPoint coordinates passed as Y)
     * @param hitTestRadius  The hit test radius, in pixels
     */
    void hitTest(HitTestInfo hitTestInfo, float xCoord, float yCoord, float hitTestRadius);

    /**
     * Adds the is selected change listener.
     *
     * @param listener the listener
     */
    void addIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Removes the is selected change listener.
     *
     * @param listener the listener
     */
    void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Adds the visibility change listener.
     *
     * @param listener the listener
     */
    void addIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Removes the visibility change listener.
     *
     * @param listener the listener
     */
    void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Sets the style which is applied to this series when it is selected.
     *
     * @param value the selected series style
     */
    void setSelectedSeriesStyle(ISeriesStyle value);

    /**
     * Gets the style which is applied to this series when it is selected.
     *
     * @return the selected series style
     */
    ISeriesStyle getSelectedSeriesStyle();

    /**
     * Returns the stroke style of this series, which may be null.
     */
    PenStyle getStrokeStyle();

    /**
     * Returns the point-marker for this series.
     */
    IPointMarker getPointMarker();

    /**
     * Returns the provider that builds series info for this series. OhlcRenderableSeriesBase
     * installs a DefaultOhlcSeriesInfoProvider in its constructor, so OHLC series already have one
     * before any caller sets another.
     */
    ISeriesInfoProvider getSeriesInfoProvider();

    /**
     * Sets type of resampling mode to be performed on points when the density of points is too
     * great to be drawn on the screen. i.e. many points come into a single horizontal pixel.
     *
     * @param value   the resampling mode
     */
    void setResamplingMode(ResamplingMode value);


    /**
     * Gets the current render pass data.
     *
     * @return the current render pass data
     */
    ISeriesRenderPassData getCurrentRenderPassData();

    /**
     * Updates the render pass data of this series using the given axes.
     *
     * @param xAxis the x-axis
     * @param yAxis the y-axis
     * @param renderPassState the render pass state
     */
    void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState);

    IRenderPassDataTransformation getRenderPassDataTransformation();

    /**
     * Sets transformation of render pass data.
     * @param renderPassDataTransformation the transformation.
     */
    void setRenderPassDataTransformation(IRenderPassDataTransformation renderPassDataTransformation);

    /**
     * Returns one colour, as an Android colour int, that stands for the whole series. OHLC series
     * return the colour of the up-stroke style and fall back to Color.WHITE when that style is
     * null, so callers always get a usable colour from them.
     */
    int getSeriesColor();
}
