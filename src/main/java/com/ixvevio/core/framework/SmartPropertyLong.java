/*
 * Long value with one change listener. Weak sets take effect only until the first strong set, and
 * the listener hears only real changes.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyLong {
    private final SmartPropertyLong.IPropertyChangeListener listener;
    private long value;
    private boolean weakUpdatesEnabled = true;

    /**
     * Takes an int starting value and widens it, so starting values outside the int range have to
     * come through a setter.
     */
    public SmartPropertyLong(@NonNull SmartPropertyLong.IPropertyChangeListener listener, int value) {
        this.listener = listener;
        this.value = (long) value;
    }

    public SmartPropertyLong(@NonNull SmartPropertyLong.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SmartPropertyLong other = (SmartPropertyLong) o;
            // Compares only the stored value; the listener plays no part.
            if (this.value != other.value) {
                isEqual = false;
            }
            return isEqual;
        }
        return false;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        long currentValue = this.value;
        // Folds the high and low halves together: 1L << 32 hashes to 1, and -1L hashes to 0.
        return (int) (currentValue ^ (currentValue >>> 32));
    }

    public void setStrongValue(long newValue) {
        try {
            long oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        } finally {
            // In finally, so a throwing listener still leaves weak updates disabled.
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(long newValue) {
        // Ignored entirely once any strong set has run.
        if (this.weakUpdatesEnabled) {
            long oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        }
    }

    @Override
    public final String toString() {
        return Long.toString(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(long oldValue, long newValue);
    }
}
