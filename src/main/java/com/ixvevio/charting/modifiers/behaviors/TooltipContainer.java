package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
        // The theme gives a drawable resource; the colour reported is the one that it paints.
        setBackgroundResource(themeProvider.getAxisTooltipBackground());
        final Drawable background = getBackground();
        final Rect bounds = background.copyBounds();
        final Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 1, 1);
        background.draw(new Canvas(pixel));
        background.setBounds(bounds);
        backgroundColor = pixel.getPixel(0, 0);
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
