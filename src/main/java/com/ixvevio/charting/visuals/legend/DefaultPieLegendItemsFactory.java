/*
 * Builds pie legend rows by inflating the same legend_item layout with no parent; subclasses may
 * replace the view creation, but each view is always wrapped in a DefaultPieLegendItem.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fxstreet.forexnews.R;

public class DefaultPieLegendItemsFactory implements ILegendItemsFactory
{
    @Override
    public final ILegendItem createLegendItem(ViewGroup parent)
    {
        return new DefaultPieLegendItem(createLegendItemView(parent));
    }

    protected View createLegendItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, null);
    }
}
