/*
 * Int value with one change listener. setStrongValue always applies and then permanently disables
 * setWeakValue, which until then works like a normal setter. Either setter notifies only on a real
 * change.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyInteger {
    private final SmartPropertyInteger.IPropertyChangeListener listener;
    private int value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyInteger(@NonNull SmartPropertyInteger.IPropertyChangeListener listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    public SmartPropertyInteger(@NonNull SmartPropertyInteger.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        // Requires exactly the same class, so an instance of a subclass never equals this one.
        if (o != null && getClass() == o.getClass()) {
            SmartPropertyInteger other = (SmartPropertyInteger) o;
            if (this.value != other.value) {
                isEqual = false;
            }
            return isEqual;
        }
        return false;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // The value itself is the hash, so equal values hash equally.
        return this.value;
    }

    public void setStrongValue(int newValue) {
        try {
            int oldValue = this.value;
            // Example: starting from 3, a strong set to 3 notifies nobody but still blocks weak
            // sets, and a strong set to 4 notifies 3 to 4.
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        } finally {
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(int newValue) {
        // Once disabled, weak sets neither change the value nor notify the listener.
        if (this.weakUpdatesEnabled) {
            int oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        }
    }

    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(int oldValue, int newValue);
    }
}
