package com.ixvevio.charting.visuals.legend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.themes.IThemeProvider;

/**
 * Row of the legend_item layout: a checkbox, a marker in the entry's colour and the entry's name.
 */
public abstract class DefaultLegendItemBase extends LegendItemBase
{
    protected final CheckBox checkBox;
    protected final PointMarkerView pointMarker;
    protected final TextView name;

    protected DefaultLegendItemBase(@NonNull View itemView)
    {
        super(itemView);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        this.pointMarker = (PointMarkerView) itemView.findViewById(R.id.pointMarker);
        this.name = (TextView) itemView.findViewById(R.id.seriesName);
    }

    /**
     * The name takes the theme's label text style.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        themeProvider.getDefaultLabelTextStyle().initTextView(name);
    }
}
