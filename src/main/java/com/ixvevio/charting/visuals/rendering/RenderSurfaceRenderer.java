/*
 * Draws one frame of a chart surface. onDraw wraps drawSurface in a RenderPassState, and
 * drawSurface checks that the render surface, both axis collections, the viewport manager and the
 * layout manager are present. With surface updates suspended, it then runs prepareRenderPass,
 * which read-locks series data, auto-ranges and updates the axes, lays out the chart, and pushes
 * render data into axes, series and annotations under axis read locks. Only if that pass succeeds
 * are the axes and series updated with the asset manager, painted by drawContent, and the surface
 * notified through a reused RenderedMessage. Problems are recorded on the pass state as errors or
 * warnings, and exceptions go to the debug logger.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Rect;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

import java.util.ArrayList;

public final class RenderSurfaceRenderer implements IRenderSurfaceRenderer {

    /**
     * Matches axes that block rendering: their visible range is not valid and they are set never
     * to auto range. An axis with an invalid range but another AutoRange mode is not matched.
     */
    private static final Predicate<IAxis> unsetRangePredicate = new Predicate<IAxis>() {
        @Override
        public boolean select(IAxis value) {
            return !value.hasValidVisibleRange() && value.getAutoRange() == AutoRange.Never;
        }
    };

    /**
     * Used with ListUtil.all to test whether every series in the collection has a data series
     * attached.
     */
    private static final Predicate<IRenderableSeries> hasDataSeriesPredicate = new Predicate<IRenderableSeries>() {
        @Override
        public boolean select(IRenderableSeries value) {
            return value.hasDataSeries();
        }
    };

    /**
     * The chart being drawn; axes, series, annotations, styles and the series area rectangle are
     * read from it afresh on each pass.
     */
    private final IIxveVioSurface surface;
    /**
     * Reused buffer for the four border lines of the series area: 4 lines × 2 points × 2
     * coordinates = 16 floats, so no array is allocated per frame.
     */
    private final float[] borderCoordinates = new float[16];
    /**
     * Reused wrapper that takes drawing into the series area rectangle between onBeginDrawing and
     * onEndDrawing. Inside it, coordinates run from (0,0) to the region's width and height, as the
     * fill and border code assume.
     */
    private final RegionRenderContextWrapper regionRenderContext = new RegionRenderContextWrapper();
    /**
     * Collects draw operations that axes queue while drawing inside the series area; it is drawn
     * and then disposed straight after the axis loops.
     */
    private final RenderOperationLayers operationLayers = new RenderOperationLayers();
    /**
     * Scratch list that holds selected series so they can be drawn after the others; it is emptied
     * in a finally block on every pass.
     */
    private final ArrayList<IRenderableSeries> selectedSeries = new ArrayList<IRenderableSeries>();
    /**
     * Non-null only while an opaque render surface is attached; when it is null, drawContent
     * paints no background.
     */
    private SurfaceBackgroundSprite backgroundRenderer;

    /**
     * One message instance reused for every rendered notification; its context and asset manager
     * are set only while the callback runs.
     */
    private final RenderedMessage renderedMessage;

    @Override
    public void onSurfaceAttached(final IRenderSurface surface) {
        // Only a render surface without transparency gets a sprite that paints the surface's
        // background; transparent surfaces leave this null.
        backgroundRenderer = !surface.supportsTransparency() ? new SurfaceBackgroundSprite(this.surface) : null;
    }

    @Override
    public void onSurfaceDetached(final IRenderSurface surface) {
        // Drops the background sprite; a later attach decides again whether one is needed.
        if (null != backgroundRenderer) {
            backgroundRenderer = null;
        }
    }

    @Override
    public void onSurfaceSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        // A size change only requests a redraw; layout is recomputed on the next pass in
        // prepareRenderPass.
        surface.invalidateElement();
    }

    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        // An exception anywhere in the pass is handed to the debug logger instead of reaching the
        // caller.
        try {
            // try-with-resources closes the pass state after drawing, including when drawSurface
            // throws.
            try (RenderPassState renderPassState = new RenderPassState()) {
                drawSurface(renderContext, assetManager, renderPassState);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    /**
     * Checks preconditions as an else-if chain, so only the first failure is recorded. For
     * example, a null render surface together with empty X axes yields only the render surface
     * error.
     */
    @SuppressWarnings("unchecked")
    final void drawSurface(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final RenderPassState renderPassState){
        final IIxveVioSurface surface = this.surface;
        final IRenderSurface renderSurface = surface.getRenderSurface();
        final ObservableCollection<IAxis> xAxes = (ObservableCollection<IAxis>) surface.getXAxes();
        final ObservableCollection<IAxis> yAxes = (ObservableCollection<IAxis>) surface.getYAxes();

        final IViewportManager viewportManager = surface.getViewportManager();
        final ILayoutManager layoutManager = surface.getLayoutManager();

        boolean canContinue = true;

        if (renderSurface == null) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
        } else if (xAxes == null || yAxes == null) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM");
        } else if (xAxes.isEmpty()) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
        } else if (yAxes.isEmpty()) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
        } else if (viewportManager == null) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
        } else if (layoutManager == null) {
            canContinue = false;
            renderPassState.addError("Because the IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
        }

        if (canContinue) {
            // Surface updates stay suspended for the whole prepare, update and draw sequence;
            // closing the returned handle resumes them. An exception inside is logged and the
            // frame is abandoned.
            try (AutoCloseable ignored = surface.suspendUpdates()) {

                // Layout uses the full render context size; items are updated and drawn only when
                // this returns true.
                if (prepareRenderPass(surface, renderPassState, renderContext.getViewportWidth(), renderContext.getViewportHeight())) {
                    // Updates X axes, then Y axes, then series. Each element is cast to
                    // IUpdatable, so an element that is not one throws ClassCastException, which
                    // the catch below logs.
                    updateItems(this.surface.getXAxes(), assetManager, renderPassState);
                    updateItems(this.surface.getYAxes(), assetManager, renderPassState);
                    updateItems(this.surface.getRenderableSeries(), assetManager, renderPassState);

                    drawContent(renderContext, assetManager);

                    // Context and asset manager are attached only for the duration of the callback
                    // and cleared afterwards, so the reused message holds no references between
                    // frames.
                    renderedMessage.renderContext = renderContext;
                    renderedMessage.assetManager = assetManager;
                    surface.onIxveVioRendered(renderedMessage);
                    renderedMessage.renderContext = null;
                    renderedMessage.assetManager = null;
                }

            } catch (Exception ex) {
                IxveVioDebugLogger.instance().handleException(ex);
            }
        }
    }

    /**
     * Returns true only when every axis has a usable range and the layout yields a viewport of at
     * least 2×2 pixels. Missing series or data series produce only warnings. Read locks on all
     * attached data series are held for the whole method, so ranges and render data come from the
     * same data.
     */
    static boolean prepareRenderPass(final IIxveVioSurface surface, final RenderPassState renderPassState, final int width, final int height){
        final RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        final AxisCollection xAxes = surface.getXAxes();
        final AxisCollection yAxes = surface.getYAxes();
        final IViewportManager viewportManager = surface.getViewportManager();
        final ILayoutManager layoutManager = surface.getLayoutManager();
        final AnnotationCollection annotations = surface.getAnnotations();

        try(ReadLockCollection writeLocks = new ReadLockCollection(renderableSeries)){

            final int xAxesCount = xAxes.size();
            final int yAxesCount = yAxes.size();

            // Auto-ranging runs before the range check below, so axes able to auto range get a
            // valid range before they are judged.
            for (int index = 0; index < xAxesCount; index++)
                viewportManager.tryPerformAutoRange(xAxes.get(index));

            for (int index = 0; index < yAxesCount; index++)
                viewportManager.tryPerformAutoRange(yAxes.get(index));

            boolean canContinue = true;

            // Checked after auto-ranging; any X or Y axis still matching unsetRangePredicate stops
            // the pass.
            boolean hasInvalidRange = ListUtil.any(xAxes, unsetRangePredicate) || ListUtil.any(yAxes, unsetRangePredicate);

            final boolean hasRenderableSeries = !ListUtil.isNullOrEmpty(renderableSeries);
            // With no series this is false, so an empty chart gets both warnings below, yet still
            // draws if its axis ranges are valid.
            final boolean hasAllDataSeries = hasRenderableSeries ? ListUtil.all(renderableSeries, hasDataSeriesPredicate) : false;

            if (hasInvalidRange) {
                canContinue = false;
                renderPassState.addError("Because the VisibleRange on one or more X or Y Axes is null, zero or undefined.");
            }
            if (!hasRenderableSeries)
                renderPassState.addWarning("Because the IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");

            // Warnings never change canContinue; only the range check and the viewport size check
            // can abort.
            if (!hasAllDataSeries) {
                renderPassState.addWarning("Because none of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
            }

            // Viewport manager axis updates run only once every axis has a valid range.
            if (canContinue) {
                for (int index = 0; index < xAxes.size(); index++)
                    viewportManager.updateXAxis(xAxes.get(index));

                for (int index = 0; index < yAxes.size(); index++)
                    viewportManager.updateYAxis(yAxes.get(index));

                // Pass 1 - Take a measurement of the AxisWidth and AxisHeight so we know how much room on the viewport is left

                final Size viewportSize = layoutManager.onLayoutChart(width, height);

                // A viewport below 2 pixels in either dimension aborts with an error; for example,
                // 1×300 fails and 2×2 passes.
                if (viewportSize.width < 2 || viewportSize.height < 2) {
                    canContinue = false;
                    renderPassState.addError("Because the IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
                }

                if (canContinue) {
                    // Axis parameter read locks are taken only now, after the viewport manager has
                    // updated the axes, and they are held while axes compute their data and series
                    // and annotations read them.
                    try (ReadLockCollection axisReadLocks = new ReadLockCollection(xAxes, yAxes)) {
                        // The viewport size goes into the pass state before updateCore, so axes
                        // computing their data can use it.
                        renderPassState.setViewportSize(viewportSize);

                        int index1 = 0;
                        for (int xAxesSize = xAxes.size(); index1 < xAxesSize; ++index1)
                            xAxes.get(index1).updateCore(renderPassState);

                        int index2 = 0;
                        for (int yAxesSize = yAxes.size(); index2 < yAxesSize; ++index2)
                            yAxes.get(index2).updateCore(renderPassState);

                        // Series and then annotations are updated after every axis has finished
                        // updateCore, since both are resolved against those axes.
                        updateRenderableSeries(renderableSeries, xAxes, yAxes, renderPassState);

                        updateAnnotations(annotations, xAxes, yAxes, renderPassState);
                    }
                }
            }
            // A false result makes drawSurface skip item updates, drawing and the rendered
            // notification.
            return canContinue;
        }
    }

    /**
     * Resolves each annotation's axes by id. Only an annotation whose X and Y axes are both found
     * is updated; otherwise one warning is added per missing axis, with a null id shown as "null".
     */
    private static void updateAnnotations(final AnnotationCollection annotations, final AxisCollection xAxisCollection, final AxisCollection yAxisCollection, final RenderPassState renderPassState) {
        for(int i = 0; i < annotations.size(); i++){
            final IAnnotation annotation = annotations.get(i);

            final String xAxisId = annotation.getXAxisId();
            final String yAxisId = annotation.getYAxisId();

            final IAxis xAxis = xAxisCollection.getAxisById(xAxisId);
            final IAxis yAxis = yAxisCollection.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                annotation.update(xAxis, yAxis);
            } else {
                if (xAxis == null)
                    renderPassState.addWarning(String.format("Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", annotation.getClass().getSimpleName(), xAxisId != null ? xAxisId : "null"));
                if (yAxis == null)
                    renderPassState.addWarning(String.format("Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", annotation.getClass().getSimpleName(), yAxisId != null ? yAxisId : "null"));
            }
        }
    }

    /**
     * Resolves each series' X and Y axes by id and gives it render pass data only when both exist.
     * A series with a missing axis is skipped this frame, with a warning per missing axis.
     */
    private static void updateRenderableSeries(final RenderableSeriesCollection renderableSeries, final AxisCollection xAxisCollection, final AxisCollection yAxisCollection, final RenderPassState renderPassState) {
        final int seriesCount = renderableSeries.size();

        for (int i = 0; i < seriesCount; i++) {
            final IRenderableSeries renderableSerie = renderableSeries.get(i);

            final String xAxisId = renderableSerie.getXAxisId();
            final String yAxisId = renderableSerie.getYAxisId();

            final IAxis xAxis = xAxisCollection.getAxisById(xAxisId);
            final IAxis yAxis = yAxisCollection.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                renderableSerie.updateRenderPassData(xAxis, yAxis, renderPassState);
            } else {
                if (xAxis == null)
                    renderPassState.addWarning(String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", renderableSerie.getClass().getSimpleName(), xAxisId != null ? xAxisId : "null"));
                if (yAxis == null)
                    renderPassState.addWarning(String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", renderableSerie.getClass().getSimpleName(), yAxisId != null ? yAxisId : "null"));
            }
        }
    }

    /**
     * Raw collection: every element must implement IUpdatable, because the cast is unchecked until
     * it runs.
     */
    private static void updateItems(ObservableCollection items, final IAssetManager2D assetManager, final RenderPassState renderPassState){
        int size = items.size();

        for(int i = 0; i < size; i++){
            ((IUpdatable)items.get(i)).update(assetManager, renderPassState);
        }
    }

    /**
     * Paints in layers: the optional background sprite over the whole context, then within the
     * series area region the fill, axis region drawing with the queued layers, unselected and then
     * selected series, and the border. Axes are drawn on the full context only after the region
     * has ended.
     */
    private void drawContent(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        final SurfaceBackgroundSprite backgroundRenderer = this.backgroundRenderer;

        if (null != backgroundRenderer) {
            backgroundRenderer.drawBackground(renderContext, assetManager);
        }

        final Rect rect = surface.getRenderableSeriesArea().getLayoutRect();

        regionRenderContext.onBeginDrawing(renderContext, rect, true);
        // The local variable hides the field, so the calls up to onEndDrawing draw into the series
        // region; onEndDrawing itself is called on the field.
        final IRenderContext2D regionRenderContext = this.regionRenderContext;

            final int regionWidth = regionRenderContext.getViewportWidth();
            final int regionHeight = regionRenderContext.getViewportHeight();

            final BrushStyle fillStyle = this.surface.getRenderableSeriesAreaFillStyle();

            // A null or invisible fill style leaves the series area unfilled, so whatever is
            // beneath shows through.
            if (fillStyle != null && fillStyle.isVisible()) {
                regionRenderContext.fillRect(0, 0, regionWidth, regionHeight, assetManager.createBrush(fillStyle));
            }

            // The finally block draws and disposes the queued layer operations even when an axis
            // draw throws, so they do not carry into the next frame.
            try {

                ObservableCollection<IAxis> xAxes = surface.getXAxes();
                int size = xAxes.size();

                for (int i = 0; i < size; i++) {
                    xAxes.get(i).onDraw(regionRenderContext, assetManager, operationLayers);
                }

                ObservableCollection<IAxis> yAxes = surface.getYAxes();
                size = yAxes.size();

                for (int i = 0; i < size; i++) {
                    yAxes.get(i).onDraw(regionRenderContext, assetManager, operationLayers);
                }

            } finally {
                operationLayers.onDraw(regionRenderContext, assetManager);
                operationLayers.dispose();
            }

            final RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();

            // With no series, the selected list is never touched, and the border still draws.
            if (!ListUtil.isNullOrEmpty(renderableSeries)) {
                try {
                    final int size = renderableSeries.size();
                    for (int i = 0; i < size; i++) {
                        final IRenderableSeries renderableSerie = renderableSeries.get(i);
                        // Null entries are skipped; selected series are deferred so they are
                        // painted on top of the others.
                        if (renderableSerie != null) {
                            if (!renderableSerie.getIsSelected()) {
                                renderableSerie.onDraw(regionRenderContext, assetManager);
                            } else {
                                selectedSeries.add(renderableSerie);
                            }
                        }
                    }

                    // selected series are drawn after all others
                    final int selectedSize = selectedSeries.size();
                    for (int i = 0; i < selectedSize; i++) {
                        final IRenderableSeries renderableSerie = selectedSeries.get(i);
                        renderableSerie.onDraw(regionRenderContext, assetManager);
                    }
                } finally {
                    // Emptied in finally so a throw during drawing leaves no stale series for the
                    // next frame.
                    selectedSeries.clear();
                }
            }

            final PenStyle borderPenStyle = this.surface.getRenderableSeriesAreaBorderStyle();

            if (borderPenStyle != null && borderPenStyle.isVisible()) {
                final IPen2D pen = assetManager.createPen(borderPenStyle);

                // Lines are inset by half the pen thickness so the whole stroke stays inside the
                // region. With a 2 px pen on a 100×50 region: top at y=1, bottom at y=49, left at
                // x=1, right at x=99.
                final float halfStroke = pen.getThickness() / 2;

                final float[] borderCoordinates = this.borderCoordinates;

                // Four segments as x1,y1,x2,y2 in order top, bottom, left, right; the horizontal
                // lines span the full width from 0 to regionWidth.
                borderCoordinates[0] = 0;
                borderCoordinates[1] = halfStroke;
                borderCoordinates[2] = regionWidth;
                borderCoordinates[3] = halfStroke;
                borderCoordinates[4] = 0;
                borderCoordinates[5] = regionHeight - halfStroke;
                borderCoordinates[6] = regionWidth;
                borderCoordinates[7] = regionHeight - halfStroke;
                borderCoordinates[8] = halfStroke;
                borderCoordinates[9] = halfStroke;
                borderCoordinates[10] = halfStroke;
                borderCoordinates[11] = regionHeight - halfStroke;
                borderCoordinates[12] = regionWidth - halfStroke;
                borderCoordinates[13] = halfStroke;
                borderCoordinates[14] = regionWidth - halfStroke;
                borderCoordinates[15] = regionHeight - halfStroke;

                regionRenderContext.drawLines(borderCoordinates, 0, borderCoordinates.length, pen);
            }


        // The region must end before the axes draw with the full render context below.
        this.regionRenderContext.onEndDrawing();

        // Second axis pass with the two-argument onDraw on the full context, after the series area
        // is finished.
        AxisCollection xAxes = surface.getXAxes();
        int size = xAxes.size();
        for (int i = 0; i < size; i++) {
            xAxes.get(i).onDraw(renderContext, assetManager);
        }

        AxisCollection yAxes = surface.getYAxes();
        size = yAxes.size();
        for (int i = 0; i < size; i++) {
            yAxes.get(i).onDraw(renderContext, assetManager);
        }
    }

    /**
     * The rendered message is bound to the same surface once, then reused for every frame.
     */
    public RenderSurfaceRenderer(final IIxveVioSurface surface) {
        this.surface = surface;
        this.renderedMessage = new RenderedMessage(surface);
    }

    // Holds read locks on axes or data series and releases them on close
    private static final class ReadLockCollection implements AutoCloseable{
        /**
         * Holds the locks in the order acquired; close releases each one once and empties the
         * list, so a second close releases nothing.
         */
        private final ArrayList<IReadWriteLock> locks;

        ReadLockCollection(AxisCollection xAxes, AxisCollection yAxes){
            int xSize = xAxes.size();
            int ySize = yAxes.size();

            locks = new ArrayList<>(xSize + ySize);

            for(int i = 0; i < xSize; i++){
                IAxis axis = xAxes.get(i);
                // Null axes are skipped, and only the locks actually taken are recorded.
                if(axis != null){
                    IReadWriteLock lock = axis.getAxisParamsLock();
                    locks.add(lock);
                    lock.readLock();
                }
            }

            for(int i = 0; i < ySize; i++){
                IAxis axis = yAxes.get(i);
                if(axis != null){
                    IReadWriteLock lock = axis.getAxisParamsLock();
                    locks.add(lock);
                    lock.readLock();
                }
            }
        }

        ReadLockCollection(RenderableSeriesCollection renderableSeries){
            int size = renderableSeries.size();

            locks = new ArrayList<>(size);

            for(int i = 0; i < size; i++){
                IRenderableSeries series = renderableSeries.get(i);
                // Only series with an attached data series contribute a lock; others, and null
                // entries, are skipped.
                if(series != null && series.hasDataSeries()){
                    IReadWriteLock lock = series.getDataSeriesLock();
                    locks.add(lock);
                    lock.readLock();
                }
            }
        }

        @Override
        public void close() {
            int size = locks.size();

            for(int i = 0; i < size; i++){
                IReadWriteLock lock = locks.get(i);
                lock.readUnlock();
            }

            // Clearing the list keeps repeated close calls from unlocking twice.
            locks.clear();
        }
    }
}
