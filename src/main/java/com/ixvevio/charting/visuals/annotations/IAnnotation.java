package com.ixvevio.charting.visuals.annotations;

import androidx.annotation.NonNull;

import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * An annotation of a cartesian surface: placed by X1, Y1, X2 and Y2 on the axes named by its axis
 * ids, updated by the surface on every render pass, selectable and editable.
 */
public interface IAnnotation extends IAttachable, IServiceProvider, ISuspendable, IInvalidatableElement
{
    void applyThemeProvider(@NonNull IThemeProvider themeProvider);

    @NonNull
    String getXAxisId();

    void setXAxisId(@NonNull String xAxisId);

    @NonNull
    String getYAxisId();

    void setYAxisId(@NonNull String yAxisId);

    void setX1(Comparable x1);

    void setY1(Comparable y1);

    void setX2(Comparable x2);

    void setY2(Comparable y2);

    /**
     * The axis with the X axis id, or null while detached or when there is none.
     */
    IAxis getXAxis();

    IAxis getYAxis();

    boolean isSelected();

    void setSelected(boolean isSelected);

    boolean getIsEditable();

    void onStrategyManagerChanged(IStrategyManager strategyManager);

    void onXAxesCollectionChanged(@NonNull CollectionChangedEventArgs args);

    void onYAxesCollectionChanged(@NonNull CollectionChangedEventArgs args);

    void onXAxesDrasticallyChanged(@NonNull IIxveVioSurface surface);

    void onYAxesDrasticallyChanged(@NonNull IIxveVioSurface surface);

    void onAxisAlignmentChanged(@NonNull IAxis axis, @NonNull AxisAlignment oldValue, @NonNull AxisAlignment newValue);

    /**
     * Places the annotation again with its axes' current coordinate calculators.
     */
    void refresh();

    /**
     * Called on each render pass with the axes that the axis ids name.
     */
    void update(IAxis xAxis, IAxis yAxis);
}
