package com.ixvevio.charting.visuals.renderableSeries;

/**
 * A style applied to a renderable series, for example while it is selected.
 */
public interface ISeriesStyle extends IStyle {
}
