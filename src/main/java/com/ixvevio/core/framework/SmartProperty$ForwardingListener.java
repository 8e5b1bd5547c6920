/*
 * Listener that a child SmartProperty puts on its parent. Each parent change is pushed to the
 * child as a weak update and then passed on to the listener the parent had before.
 */
package com.ixvevio.core.framework;

final class SmartProperty$ForwardingListener implements SmartProperty.IPropertyChangeListener {
    final SmartProperty property;

    SmartProperty$ForwardingListener(SmartProperty property) {
        this.property = property;
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        this.property.setWeakValue(newValue);
        if (this.property.parentListener != null) {
            this.property.parentListener.onPropertyChanged(oldValue, newValue);
        }
    }
}
