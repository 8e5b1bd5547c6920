/*
 * Routes property changes from a TextLabelContainer into its EditText. The container creates one
 * instance per property, with ids 0 to 3. Object changes with id 0 post the text, and other ids
 * apply a font style. Integer changes post a gravity update, and boolean changes do nothing.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

final class TextLabelPropertyChangeListener implements SmartProperty.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener {
   public final int classId;
   final TextLabelContainer container;
   
   public TextLabelPropertyChangeListener(final TextLabelContainer container, final int classId) {
      this.classId = classId;
      this.container = container;
   }
   
   /**
    * Boolean changes, such as the edit flag, need no view update here.
    */
   public final void onPropertyChanged(final boolean oldValue, final boolean newValue) {}
   
   public final void onPropertyChanged(final int oldValue, final int newValue) {
      // The id is not checked, so any integer property change is treated as a gravity change.
      Dispatcher.runOnUiThread(new SetTextGravityRunnable(this, newValue));
   }
   
   // classId 0 handles text changes, any other id font style changes
   public final void onPropertyChanged(final Object oldValue, final Object newValue) {
      switch(this.classId) {
      case 0:
         final CharSequence text = (CharSequence)newValue;
         Dispatcher.runOnUiThread(new SetLabelTextRunnable(this, text, 0));
         return;
      default:
         final FontStyle fontStyle;
         // When Guard.as yields null the change is ignored; the style is applied on the calling
         // thread, not posted through Dispatcher.
         if ((fontStyle = Guard.as(newValue, FontStyle.class)) != null) {
            fontStyle.initTextView(this.container.textView);
         }
      }
   }
}
