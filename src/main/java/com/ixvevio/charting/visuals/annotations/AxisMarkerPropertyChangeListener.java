/*
 * Turns property changes of one AxisMarkerAnnotation into their effects, using the classId given
 * by the annotation's fields. Integer changes, the marker width, only schedule invalidateRunnable
 * on the UI thread whatever the id. Object changes go by id: 0 reformats from a new non-null
 * provider, 1 sets the label text on the UI thread, and any other id applies the new value to the
 * text view if it is a FontStyle.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

// Shared property listener: classId selects which property of the annotation it serves
final class AxisMarkerPropertyChangeListener
    implements SmartProperty.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener
{

    public final int classId;
    final AxisMarkerAnnotation annotation;

    @Override
    public final void onPropertyChanged(int oldValue, int newValue)
    {
        Dispatcher.runOnUiThread(annotation.invalidateRunnable);
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue)
    {
        switch (classId)
        {
        default:
            FontStyle fontStyle = Guard.as(newValue, FontStyle.class);
            if (fontStyle != null)
            {
                fontStyle.initTextView(annotation.textView);
            }
            break;

        case 1:
            Dispatcher.runOnUiThread(new SetLabelTextRunnable(this, newValue, 1));
            break;

        case 0:
            // A null provider leaves the current formatted text unchanged.
            if (newValue != null)
            {
                IFormattedValueProvider provider = (IFormattedValueProvider) newValue;
                AxisMarkerAnnotation.updateFormattedValue(annotation, provider);
            }
            break;
        }
    }

    public AxisMarkerPropertyChangeListener(AxisMarkerAnnotation annotation, int classId)
    {
        this.classId = classId;
        this.annotation = annotation;
    }
}
