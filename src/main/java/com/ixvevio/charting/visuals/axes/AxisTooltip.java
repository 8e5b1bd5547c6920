/*
 * A text-view tooltip that shows the cursor value of one axis. The constructor stores an AxisInfo
 * and sets padding scaled to screen density. applyThemeProvider styles the text and passes the
 * theme's background drawable as a weak value, while setTooltipBackground passes one as a strong
 * value. Each update call first refreshes the AxisInfo from a coordinate, then hands it to
 * updateInternal. updateInternal copies the formatted value into the text and reports whether a
 * relayout and redraw should follow.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class AxisTooltip extends TooltipBase implements IAxisTooltip {

    private final AxisInfo axisInfo;

    // applies the drawable resource as the tooltip background whenever the property changes
    protected final SmartPropertyInteger tooltipBackgroundProperty = new SmartPropertyInteger((oldValue, newValue) -> setBackgroundResource(newValue));

    public AxisTooltip(Context context, AxisInfo axisInfo) {
        super(context);

        this.axisInfo = axisInfo;

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Converts 3 dp horizontal and 1 dp vertical padding to pixels by multiplying by the
        // display density, so at density 2.0 this gives 6 px and 2 px.
        final int paddingH = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics));
        final int paddingV = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics));

        setPadding(paddingH, paddingV, paddingH, paddingV);

    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        themeProvider.getAxisTooltipTextStyle().initTextView(this);

        tooltipBackgroundProperty.setWeakValue(themeProvider.getAxisTooltipBackground());
    }

    @Override
    public void clear() {
        axisInfo.clear();
    }

    @Override
    public final IAxis getAxis() {
        return axisInfo.getAxis();
    }

    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    public final void setTooltipBackground(@DrawableRes int value) {
        tooltipBackgroundProperty.setStrongValue(value);
    }

    @Override
    public void update(Comparable coordinate) {
        axisInfo.update(coordinate);

        // The AxisInfo is refreshed before this call, so updateInternal always sees the new cursor
        // value; an override returning false skips both requestLayout and invalidate.
        if (updateInternal(axisInfo)) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * The default sets the text from the formatted cursor value and always asks for relayout,
     * because the text width can change with each value.
     */
    protected boolean updateInternal(AxisInfo axisInfo) {
        setText(axisInfo.cursorFormattedDataValue);

        return true;
    }

    @Override
    public void updateTooltip(Action1 updateAction) {
        updateAction.execute(this);
    }

}
