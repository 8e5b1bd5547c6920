package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;

/**
 * Runnable that sets label text on the UI thread; classId says which listener type it holds.
 */
final class SetLabelTextRunnable implements Runnable  {
   public final int classId;
   final Object value;
   final SmartProperty.IPropertyChangeListener listener;
   
   public SetLabelTextRunnable(final SmartProperty.IPropertyChangeListener listener, final Object value, final int classId) {
      this.classId = classId;
      this.listener = listener;
      this.value = value;
   }
   
   // classId 0 sets the text of a TextLabelContainer, any other id the text of an AxisMarkerAnnotation
   public final void run() {
      // The cast must match classId: id 0 needs a TextLabelPropertyChangeListener, or a
      // ClassCastException follows.
      switch(this.classId) {
      case 0:
         ((TextLabelPropertyChangeListener)this.listener).container.textView.setText((CharSequence)this.value);
         return;
      default:
         ((AxisMarkerPropertyChangeListener)this.listener).annotation.textView.setText((CharSequence) value);
         return;
      }
   }
}
