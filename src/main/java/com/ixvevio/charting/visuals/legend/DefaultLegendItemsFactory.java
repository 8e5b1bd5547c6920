/*
 * Builds default series legend rows by inflating legend_item with no parent; subclasses may
 * replace the view creation, but createLegendItem always wraps the result in a DefaultLegendItem.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fxstreet.forexnews.R;

public class DefaultLegendItemsFactory implements ILegendItemsFactory
{
    @Override
    public final ILegendItem createLegendItem(ViewGroup parent)
    {
        return new DefaultLegendItem(createLegendItemView(parent));
    }

    protected View createLegendItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, null);
    }
}
