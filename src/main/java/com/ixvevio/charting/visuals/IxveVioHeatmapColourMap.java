/*
 * Heatmap legend view that shows a colour-map gradient strip with minimum, middle and maximum
 * value labels. Its child views come from one of two inflated layouts, chosen by orientation.
 * Changing orientation re-inflates them, carries the label texts across and reapplies the theme.
 * The minimum, maximum and text-format properties share one label updater that rewrites the
 * labels, while the colour-map property's listener paints the strip through applyNewColorMap.
 * Themes style the labels and background, and XML attributes can set the orientation at
 * construction.
 */
package com.ixvevio.charting.visuals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.R.styleable;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.FontStyle;

import java.text.DecimalFormat;
import java.text.Format;

public class IxveVioHeatmapColourMap extends RelativeLayout implements IThemeable {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Theme id last given by a theme provider; setOrientation reapplies it to freshly inflated
     * views.
     */
    private int themeId = R.style.IxveVio_SciChartv4DarkStyle;

    /**
     * LinearLayout constant: HORIZONTAL selects the horizontal layout and a left-to-right
     * gradient, and any other value selects the vertical layout and a bottom-to-top gradient.
     */
    private int orientation = LinearLayout.VERTICAL;

    private View colorMapView;

    /**
     * Package-visible so the label updater can write to them; each inflateLayout call replaces
     * them.
     */
    TextView minimumTextView;
    TextView middleTextView;
    TextView maximumTextView;

    protected final SmartProperty colorMapProperty = new SmartProperty(new SeriesCollectionAndColorMapListener(this, 2));
    protected final SmartPropertyDouble maximumProperty;
    protected final SmartPropertyDouble minimumProperty;
    protected final SmartProperty textFormatProperty;

    public IxveVioHeatmapColourMap(Context context)
    {
        super(context);
        // One updater serves all three properties, so a change to any of them refreshes every
        // label.
        IxveVioHeatmapColourMap$LabelUpdater labelUpdater = new IxveVioHeatmapColourMap$LabelUpdater(this);
        maximumProperty = new SmartPropertyDouble(labelUpdater);
        minimumProperty = new SmartPropertyDouble(labelUpdater);
        textFormatProperty = new SmartProperty(labelUpdater, decimalFormat);

        inflateLayout(context);
    }

    // Lets the colour map property listener apply a new colour map
    static void applyNewColorMap(IxveVioHeatmapColourMap colourMap, ColorMap colorMap) {
        colourMap.applyColorMap(colorMap);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        IxveVioHeatmapColourMap$LabelUpdater labelUpdater = new IxveVioHeatmapColourMap$LabelUpdater(this);
        maximumProperty = new SmartPropertyDouble(labelUpdater);
        minimumProperty = new SmartPropertyDouble(labelUpdater);
        textFormatProperty = new SmartProperty(labelUpdater, decimalFormat);

        inflateLayout(context);
        // Runs after inflation because a styled orientation re-inflates the layout and reads the
        // current text views.
        applyStyleAttributes(context, attrs, 0, 0);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        IxveVioHeatmapColourMap$LabelUpdater labelUpdater = new IxveVioHeatmapColourMap$LabelUpdater(this);
        maximumProperty = new SmartPropertyDouble(labelUpdater);
        minimumProperty = new SmartPropertyDouble(labelUpdater);
        textFormatProperty = new SmartProperty(labelUpdater, decimalFormat);

        inflateLayout(context);
        applyStyleAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        IxveVioHeatmapColourMap$LabelUpdater labelUpdater = new IxveVioHeatmapColourMap$LabelUpdater(this);
        maximumProperty = new SmartPropertyDouble(labelUpdater);
        minimumProperty = new SmartPropertyDouble(labelUpdater);
        textFormatProperty = new SmartProperty(labelUpdater, decimalFormat);

        inflateLayout(context);
        applyStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        this.themeId = themeProvider.getThemeId();
        FontStyle labelStyle = themeProvider.getDefaultLabelTextStyle();
        // The label style goes to each label view, and the legend background is set on this whole
        // view, not on the gradient strip.
        labelStyle.initTextView(this.minimumTextView);
        labelStyle.initTextView(this.middleTextView);
        labelStyle.initTextView(this.maximumTextView);
        setBackgroundResource(themeProvider.getLegendBackground());
    }

    public final ColorMap getColorMap()
    {
        return (ColorMap) colorMapProperty.getValue();
    }
    public final double getMaximum()
    {
        return maximumProperty.getValue();
    }
    public final double getMinimum()
    {
        return minimumProperty.getValue();
    }
    public final Format getTextFormat()
    {
        return (Format) this.textFormatProperty.getValue();
    }

    public final void setColorMap(ColorMap newValue) {
        this.colorMapProperty.setStrongValue(newValue);
    }

    /**
     * A null colour map clears the strip's background. Otherwise a rectangle PaintDrawable gets a
     * shader factory, so the gradient is rebuilt whenever the strip is resized. Its direction
     * follows the orientation in force at this call, so orientation must be set first.
     */
    private void applyColorMap(ColorMap value) {
        ShapeDrawable shapeDrawable = null;

        if(value != null) {
            shapeDrawable = new PaintDrawable();
            ShapeDrawable.ShaderFactory shaderFactory;
            if(this.orientation == LinearLayout.HORIZONTAL) {
                shaderFactory = new ColorMapGradientShaderFactory(value, 0);
            } else {
                shaderFactory = new ColorMapGradientShaderFactory(value, 1);
            }

            shapeDrawable.setShaderFactory(shaderFactory);
            shapeDrawable.setShape(new RectShape());
        }

        if(this.colorMapView != null) {
            this.colorMapView.setBackground(shapeDrawable);
        }
    }

    public final void setMaximum(double newValue) {
        this.maximumProperty.setStrongValue(newValue);
    }

    public final void setMinimum(double newValue) {
        this.minimumProperty.setStrongValue(newValue);
    }

    /**
     * Returns early for an unchanged value, so the views are rebuilt only on a real change.
     */
    public final void setOrientation(int newValue) {
        if(orientation == newValue) {
            return;
        }

        orientation = newValue;

        // Saved before re-inflation because inflateLayout discards the old label views and their
        // text.
        CharSequence minimumText = minimumTextView.getText();
        CharSequence middleText = middleTextView.getText();
        CharSequence maximumText = maximumTextView.getText();

        inflateLayout(getContext());

        minimumTextView.setText(minimumText);
        middleTextView.setText(middleText);
        maximumTextView.setText(maximumText);
        // The new views have not been through the theme yet, so the stored theme is applied again.
        ThemeManager.applyTheme(this, themeId, getContext());
    }
    public final void setTextFormat(Format newValue) {
        this.textFormatProperty.setStrongValue(newValue);
    }

    public final void setTheme(@StyleRes int themeResourceId) {
        // Skips reapplying when the requested theme equals the one last recorded.
        if(themeId == themeResourceId) {
            return;
        }

        ThemeManager.applyTheme(this, themeResourceId, getContext());
    }

    private void inflateLayout(Context context) {
        // Clears the previous children so that switching orientation does not stack a second
        // layout.
        this.removeAllViews();


        // The vertical layout is the fallback for every orientation value other than HORIZONTAL;
        // both layouts supply the four ids looked up below.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(orientation != LinearLayout.HORIZONTAL) {
            inflater.inflate(R.layout.ixvevio_heatmap_colour_map_vertical_layout, this, true);
        } else {
            inflater.inflate(R.layout.ixvevio_heatmap_colour_map_horizontal_layout, this, true);
        }

        this.minimumTextView = this.findViewById(R.id.minimumTextView);
        this.middleTextView = this.findViewById(R.id.middleTextView);
        this.maximumTextView = this.findViewById(R.id.maximumTextView);
        this.colorMapView = this.findViewById(R.id.colorMapView);

        // Repaints the current colour map onto the new strip, which starts without one.
        applyColorMap(this.getColorMap());
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.IxveVioHeatmapColourMap, defStyleAttr, defStyleRes);

        try {
            // Index 0 of the styleable array is read as the orientation; the -1 default marks it
            // as unset, so only non-negative values reach setOrientation.
            int orientation = typedArray.getInt(0, -1);
            if (orientation >= 0) {
                setOrientation(orientation);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if setOrientation throws.
            typedArray.recycle();
        }

        // The default theme is applied after any styled orientation, so it styles the final set of
        // views; the context-only constructor skips this step.
        ThemeManager.applyDefaultTheme(this, context);
    }
}
