/*
 * Declares what a cartesian chart surface exposes to the axes, series, annotations and modifiers
 * that belong to it. This covers its collections of axes, series, selected series, annotations and
 * modifiers, the viewport and layout managers, the render surface, and the layers stacked over it.
 * On top of the base surface contract it adds the callback for a finished render pass and the
 * zoom-to-extents operations, each in an immediate and an animated form. Axes also hand it their
 * own modifier surfaces to host.
 */
package com.ixvevio.charting.visuals;

import android.graphics.drawable.Drawable;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.PenStyle;

/**
 * A cartesian chart surface: X and Y axes, series, annotations and modifiers, drawn in render
 * passes on its render surface.
 */
public interface IIxveVioSurface extends IIxveVioSurfaceBase, ISuspendable, IView {
    AxisCollection getXAxes();

    AxisCollection getYAxes();

    RenderableSeriesCollection getRenderableSeries();

    /**
     * The selected series are a subset of getRenderableSeries.
     */
    RenderableSeriesCollection getSelectedRenderableSeries();

    AnnotationCollection getAnnotations();

    ChartModifierCollection getChartModifiers();

    IViewportManager getViewportManager();

    ILayoutManager getLayoutManager();

    /**
     * The view the renderer draws on.
     */
    IRenderSurface getRenderSurface();

    IRenderableSeriesArea getRenderableSeriesArea();

    /**
     * May be the same object as getModifierSurface; IxveVioSurface returns its modifier surface
     * for both.
     */
    IAnnotationSurface getAnnotationSurface();

    IAdornerLayer getAdornerLayer();

    BrushStyle getRenderableSeriesAreaFillStyle();

    PenStyle getRenderableSeriesAreaBorderStyle();

    Drawable getBackground();

    /**
     * Lets an axis give its own modifier surface to the chart to host, and take it back again.
     */
    void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface);

    void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface);

    /**
     * Called by the renderer after a render pass has drawn.
     */
    void onIxveVioRendered(RenderedMessage renderedMessage);

    /**
     * Sets every axis's visible range to its maximum range.
     */
    void zoomExtents();

    /**
     * Same fit as zoomExtents, applied only to the X axes or only to the Y axes.
     */
    void zoomExtentsX();

    void zoomExtentsY();

    /**
     * Animated forms of zoomExtents, zoomExtentsX and zoomExtentsY, taking the length of the
     * animation.
     */
    void animateZoomExtents(long duration);

    void animateZoomExtentsX(long duration);

    void animateZoomExtentsY(long duration);
}
