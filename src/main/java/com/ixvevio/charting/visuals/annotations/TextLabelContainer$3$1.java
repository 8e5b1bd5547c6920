package com.ixvevio.charting.visuals.annotations;

/**
 * Runnable that applies the gravity value to the label's EditText on the UI thread.
 */
final class TextLabelContainer$3$1 implements Runnable  {
   final int gravity;
   final TextLabelContainer$1 owner;
   
   TextLabelContainer$3$1(final TextLabelContainer$1 owner, final int gravity) {
      this.owner = owner;
      this.gravity = gravity;
   }
   
   public final void run() {
      this.owner.container.textView.setGravity(this.gravity);
   }
}
