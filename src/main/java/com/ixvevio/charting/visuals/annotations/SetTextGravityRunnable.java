/*
 * Applies a stored gravity to the owning container's EditText when run; the listener posts it
 * through Dispatcher.runOnUiThread whenever an integer property changes.
 */
package com.ixvevio.charting.visuals.annotations;

final class SetTextGravityRunnable implements Runnable  {
   final int gravity;
   final TextLabelPropertyChangeListener owner;
   
   SetTextGravityRunnable(final TextLabelPropertyChangeListener owner, final int gravity) {
      this.owner = owner;
      this.gravity = gravity;
   }
   
   public final void run() {
      this.owner.container.textView.setGravity(this.gravity);
   }
}
