package com.ixvevio.charting.modifiers;

import android.content.Context;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

/**
 * What a modifier collection needs of each of its modifiers, on a cartesian or a pie surface:
 * attaching to the surface's services, touch events, enabled state and the theme.
 */
public interface IChartModifierBase extends IAttachable, IReceiveMotionEvents, IServiceProvider
{
    void applyThemeProvider(IThemeProvider themeProvider);

    Context getContext();

    /**
     * Modifiers with the same tag inside a ModifierGroup are linked as master and slaves.
     */
    String getEventsGroupTag();

    void setIsEnabled(boolean isEnabled);
}
