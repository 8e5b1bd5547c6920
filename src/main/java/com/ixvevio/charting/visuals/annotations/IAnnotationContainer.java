package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

/**
 * A view that belongs to an annotation (the annotation itself or one of its text labels): it is
 * attached to the annotation's services and themed with it.
 */
public interface IAnnotationContainer extends IAttachable, IServiceProvider, IInvalidatableElement
{
    void applyThemeProvider(IThemeProvider themeProvider);
}
