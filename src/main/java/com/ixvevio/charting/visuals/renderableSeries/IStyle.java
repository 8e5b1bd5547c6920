package com.ixvevio.charting.visuals.renderableSeries;

/**
 * A style that changes the look of an object of its styleable type while applied, and restores it
 * when discarded.
 */
public interface IStyle {

    void applyStyle(Object styleableObject);

    void discardStyle(Object styleableObject);

    Class getStyleableObjectType();
}
