/*
 * A LinearLayout, vertical by default, that shows one row per entry in a LegendItemsAdapter's data
 * set. It registers itself as the adapter's observer. Each notification posts one of two prebuilt
 * ItemsUpdateRunnable tasks to the UI thread, where ItemsHolder creates rows through the adapter's
 * factory, adds them as children and binds them. Rows read the checkbox, marker and theme settings
 * back from the legend while binding. So every setter that changes one of these posts a layout
 * request and a full data-set-changed pass.
 */
package com.ixvevio.charting.visuals.legend;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.R.styleable;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.utility.Dispatcher;

public class IxveVioLegend extends LinearLayout implements IThemeable, LegendItemsAdapter$IAdapterDataObserver {
    /**
     * Rows in its list line up index for index with this layout's children, so both must change
     * together, as setAdapter does.
     */
    private final ItemsHolder itemsHolder;
    private Dispatcher.RequestLayoutRunnable layoutRunnable;
    private boolean showCheckboxes;
    private boolean showSeriesMarkers;
    LegendItemsAdapter adapter;
    /**
     * 0 means horizontal; through setLegendOrientation any other value lays out vertically, though
     * the value is stored as given.
     */
    private int legendOrientation;
    /**
     * Style resource id that rows read while binding; replaced from the provider each time a theme
     * is applied.
     */
    private int themeId;
    /**
     * Null while no adapter is set; posted by onDataSetUpdated to rebind existing rows only.
     */
    private Runnable dataSetUpdatedRunnable;
    /**
     * Null while no adapter is set; posted by onDataSetChanged to resize the rows to the data set
     * and rebind them.
     */
    private Runnable dataSetChangedRunnable;

    /**
     * Each constructor sets the same defaults: checkboxes and markers shown, vertical orientation
     * and the default theme id. Those taking attributes then let an explicit orientation attribute
     * override the default.
     */
    public IxveVioLegend(Context context) {
        super(context);
        this.showCheckboxes = true;
        this.showSeriesMarkers = true;
        this.themeId = R.style.IxveVio_SciChartv4DarkStyle;
        this.legendOrientation = 1;
        this.itemsHolder = new ItemsHolder(this);
        init(context);
    }

    private void init(Context context) {
        setOrientation(1);
        // One request-layout task is reused by every setter, so repeated changes post the same
        // object.
        this.layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);
        ThemeManager.applyDefaultTheme(this, context);
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.IxveVioLegend, defStyleAttr, defStyleRes);
        try {
            // -1 marks the attribute as absent, so only an explicit value changes the orientation.
            // This sets both the layout and legendOrientation.
            int orientation = typedArray.getInt(0, -1);
            if (orientation >= 0) {
                this.legendOrientation = orientation;
                setOrientation(orientation);
            }
        } finally {
            typedArray.recycle();
        }
    }

    public IxveVioLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showCheckboxes = true;
        this.showSeriesMarkers = true;
        this.themeId = R.style.IxveVio_SciChartv4DarkStyle;
        this.legendOrientation = 1;
        this.itemsHolder = new ItemsHolder(this);
        init(context);
        applyStyleAttributes(context, attrs, 0, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showCheckboxes = true;
        this.showSeriesMarkers = true;
        this.themeId = R.style.IxveVio_SciChartv4DarkStyle;
        this.legendOrientation = 1;
        this.itemsHolder = new ItemsHolder(this);
        init(context);
        applyStyleAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.showCheckboxes = true;
        this.showSeriesMarkers = true;
        this.themeId = R.style.IxveVio_SciChartv4DarkStyle;
        this.legendOrientation = 1;
        this.itemsHolder = new ItemsHolder(this);
        init(context);
        applyStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        this.themeId = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getLegendBackground());
        post(layoutRunnable);
        onDataSetChanged();
    }

    public final LegendItemsAdapter getAdapter() {
        return adapter;
    }

    public final int getLegendOrientation() {
        return legendOrientation;
    }

    public final boolean getShowCheckboxes() {
        return showCheckboxes;
    }

    public final boolean getShowSeriesMarkers() {
        return showSeriesMarkers;
    }

    public final int getTheme() {
        return themeId;
    }

    @Override
    public final void onDataSetChanged() {
        // The field is read once, so the null check and the post see the same value even if
        // setAdapter clears it in between.
        Runnable runnable = dataSetChangedRunnable;
        if (runnable != null) {
            Dispatcher.postOnUiThread(runnable);
        }
    }

    @Override
    public final void onDataSetUpdated() {
        Runnable runnable = dataSetUpdatedRunnable;
        if (runnable != null) {
            Dispatcher.postOnUiThread(runnable);
        }
    }

    public final void setAdapter(LegendItemsAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }

        // Old runnables are cleared so they are not posted after unregistering. The rows were
        // made by the old adapter's factory, so they go too.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this);
            this.dataSetUpdatedRunnable = null;
            this.dataSetChangedRunnable = null;
            this.itemsHolder.items.clear();
            removeAllViews();
        }

        // No rows are built here; they appear on the adapter's next change notification. The
        // runnables are created before registering, so any notification after registration finds
        // them set.
        this.adapter = adapter;
        if (this.adapter != null) {
            this.dataSetUpdatedRunnable = new ItemsUpdateRunnable(this.itemsHolder, adapter, 1);
            this.dataSetChangedRunnable = new ItemsUpdateRunnable(this.itemsHolder, adapter, 0);
            adapter.registerAdapterDataObserver(this);
        }
    }

    public final void setLegendOrientation(int legendOrientation) {
        if (this.legendOrientation == legendOrientation) {
            return;
        }

        this.legendOrientation = legendOrientation;
        // Any value other than 0 lays out vertically: storing 2, for example, keeps 2 but sets
        // orientation 1.
        setOrientation(legendOrientation == 0 ? 0 : 1);
        post(this.layoutRunnable);
        // A full data-set-changed pass recreates and rebinds every row after the orientation
        // switch.
        onDataSetChanged();
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        if (this.showCheckboxes == showCheckboxes) {
            return;
        }

        this.showCheckboxes = showCheckboxes;
        post(this.layoutRunnable);
        onDataSetChanged();
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        if (this.showSeriesMarkers == showSeriesMarkers) {
            return;
        }

        this.showSeriesMarkers = showSeriesMarkers;
        post(this.layoutRunnable);
        onDataSetChanged();
    }

    public final void setTheme(@StyleRes int themeId) {
        if (this.themeId == themeId) {
            return;
        }
        ThemeManager.applyTheme(this, themeId, getContext());
    }
}
