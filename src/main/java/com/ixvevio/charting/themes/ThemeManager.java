/*
 * Caches one ThemeColorProvider per style resource id in a static map shared by the whole process,
 * and applies the providers to IThemeable objects. addTheme and applyTheme build a provider on
 * first use with the given context and reuse it afterwards. removeTheme drops a provider, so the
 * next applyTheme rebuilds it. getThemeProvider only reads the cache.
 */
package com.ixvevio.charting.themes;

import android.content.Context;

import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;

import java.util.HashMap;

public class ThemeManager {
    /**
     * Raw map keyed by boxed Integer theme ids; the values are ThemeColorProvider instances.
     */
    private static final HashMap themeProviders = new HashMap();

    public ThemeManager() {
    }

    public static void addTheme(Context context, @StyleRes int themeId) {
        // An existing entry is kept, so a later call with another context does not rebuild the
        // provider.
        if (!themeProviders.containsKey(themeId)) {
            ThemeColorProvider themeColorProvider = new ThemeColorProvider(context, themeId);
            themeProviders.put(themeId, themeColorProvider);
        }
    }

    public static void removeTheme(@StyleRes int themeId) {
        if (themeProviders.containsKey(themeId)) {
            themeProviders.remove(themeId);
        }
    }

    public static void applyTheme(IThemeable themeable, @StyleRes int themeId, Context context) {
        IThemeProvider themeProvider;
        if (themeProviders.containsKey(themeId)) {
            themeProvider = (IThemeProvider) themeProviders.get(themeId);
        } else {
            // A miss builds and stores the provider, so later calls with this id skip reading the
            // attributes.
            themeProvider = new ThemeColorProvider(context, themeId);
            themeProviders.put(themeId, themeProvider);
        }

        themeable.applyThemeProvider((IThemeProvider) themeProvider);
    }

    public static void applyDefaultTheme(IThemeable themeable, Context context) {
        applyTheme(themeable, R.style.IxveVio_SciChartv4DarkStyle, context);
    }

    /**
     * Returns null for an id never added or applied, or one removed since.
     */
    public static IThemeProvider getThemeProvider(@StyleRes int themeId) {
        return (IThemeProvider) themeProviders.get(themeId);
    }
}
