package com.ixvevio.charting.modifiers.behaviors;

import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view that a tooltip behavior fills with the series tooltips and moves to the touch point.
 * It is registered in the behavior's services, so tooltips can read its background.
 */
public interface ITooltipContainer extends IViewContainer
{
    void applyThemeProvider(IThemeProvider themeProvider);

    int getTooltipContainerBackgroundColor();

    void setLayoutParams(ViewGroup.LayoutParams params);

    void requestLayout();

    void invalidate();
}
