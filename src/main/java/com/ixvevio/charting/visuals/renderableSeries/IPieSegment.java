/*
 * Describes one pie segment: its title, numeric value, stroke, fill and title font. It also
 * carries a selection flag with a style used while the segment is selected. Listeners can be
 * registered for general changes and for selection changes separately.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IPieSegment extends IThemeable {

    public String getTitle();

    public double getValue();

    public PenStyle getStrokeStyle();

    public BrushStyle getFillStyle();

    public boolean getIsSelected();

    public void setIsSelected(boolean isSelected);

    /**
     * Style applied in place of the normal styling while getIsSelected is true.
     */
    public IStyle getSelectedSegmentStyle();

    public void setSelectedSegmentStyle(IStyle segmentSelectedStyle);

    public FontStyle getTitleStyle();

    public void addChangeListener(PieSegmentChangeListener listener);

    public void removeChangeListener(PieSegmentChangeListener listener);

    public void addIsSelectedChangeListener(PieSegmentChangeListener listener);

    public void removeIsSelectedChangeListener(PieSegmentChangeListener listener);

}
