/*
 * The full contract of a chart axis view. It combines the range, tick and style settings of
 * IAxisCore with layout, drawing, hit testing, updating and render-surface change notifications.
 * It adds title margins, gravity, orientation and placement, alignment and offset, and flags for
 * primary axis, x-axis, centre and horizontal placement. Scroll and zoom entry points and an
 * interactivity helper handle gestures, and a lock is exposed for the axis parameters.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IDrawable;

import java.util.Map;

public interface IAxis extends
        ILayoutable,
        IAxisCore,
        IAxisGridLinesDrawable,
        IRenderSurfaceChangedListener,
        IUpdatable,
        IContextProvider,
        IHitTestable,
        IDrawable {

    CharSequence formatCursorText(Comparable dataValue);

    CharSequence formatText(Comparable dataValue);

    boolean getAutoFitMarginalLabels();

    AxisAlignment getAxisAlignment();

    IAxisInfoProvider getAxisInfoProvider();

    AxisLayoutState getAxisLayoutState();

    IAxisModifierSurface getAxisModifierSurface();

    int getAxisOffset();

    IReadWriteLock getAxisParamsLock();

    AxisTickLabelStyle getAxisTickLabelStyle();

    int getAxisTitleGravity();

    int getAxisTitleMarginBottom();

    int getAxisTitleMarginLeft();

    int getAxisTitleMarginRight();

    int getAxisTitleMarginTop();

    AxisTitleOrientation getAxisTitleOrientation();

    AxisTitlePlacement getAxisTitlePlacement();

    int getAxisViewportDimension();

    IAxisInteractivityHelper getCurrentInteractivityHelper();

    boolean getIsAxisFlipped();

    boolean getIsLabelCullingEnabled();

    boolean getIsPrimaryAxis();

    IRange getWindowedYRange(Map seriesInfosToDataInfos);

    /**
     * Returns an AxisInfo for the given value, which is typed as Comparable despite its name.
     */
    AxisInfo hitTest(Comparable pointF);

    boolean isCenterAxis();

    boolean isHorizontalAxis();

    boolean isXAxis();

    /**
     * The two-argument form leaves the ClipModeTarget to the implementation; the three-argument
     * form lets the caller pick it.
     */
    void scroll(float value, ClipMode clipMode);

    void scroll(float value, ClipMode clipMode, ClipModeTarget clipModeTarget);

    void setIsPrimaryAxis(final boolean value);

    void setIsXAxis(final boolean value);

    void setOrientation(int orientation);

    void updateAxisMeasurements();

    void updateCore(RenderPassState renderPassState);

    /**
     * The arguments come in the order zoomDataTo, then zoomDataFrom, which is the reverse of
     * IAxisInteractivityHelper.zoomBy, so a caller passing values from one to the other must swap
     * them.
     */
    void zoomBy(double zoomDataTo, double zoomDataFrom);

}
