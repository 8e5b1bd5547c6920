package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.LinearViewContainer;

/**
 * Default tooltip container: the root view of the tooltip container layouts. It stacks the series
 * tooltips in its orientation and takes its background from the theme's tooltip background.
 */
public class TooltipContainer extends LinearViewContainer implements ITooltipContainer
{
    private int backgroundColor;

    public TooltipContainer(Context context)
    {
        super(context);
    }

    public TooltipContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        setBackgroundColor(themeProvider.getAxisTooltipBackground());
    }

    @Override
    public void setBackgroundColor(int color)
    {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    @Override
    public int getTooltipContainerBackgroundColor()
    {
        return backgroundColor;
    }
}
