package com.ixvevio.charting.themes;

/**
 * An element that takes its colours, sizes and styles from a theme.
 */
public interface IThemeable {
    void applyThemeProvider(IThemeProvider themeProvider);
}
