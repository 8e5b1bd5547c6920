package com.ixvevio.charting.visuals;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.utility.touch.IPublishMotionEvents;

/**
 * What a cartesian and a pie surface have in common: services, a theme, a modifier surface, and
 * the motion events they publish to their modifiers.
 */
public interface IIxveVioSurfaceBase extends IPublishMotionEvents, IThemeable, IServiceProvider, IInvalidatableElement, IHitTestable, IContextProvider {
    /**
     * The style resource of the theme applied last.
     */
    int getTheme();

    IChartModifierSurface getModifierSurface();

    /**
     * Asks for a new layout pass; may be called from any thread.
     */
    void invalidateLayout();
}
