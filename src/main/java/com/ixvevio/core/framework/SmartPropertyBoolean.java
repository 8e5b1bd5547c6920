/*
 * Boolean value with one change listener and two ways to set it. Strong sets always apply, while
 * weak sets apply only until the first strong set and are ignored after it.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyBoolean {
    private final SmartPropertyBoolean.IPropertyChangeListener listener;
    private boolean value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyBoolean(@NonNull SmartPropertyBoolean.IPropertyChangeListener listener, boolean value) {
        this.listener = listener;
        this.value = value;
    }

    public SmartPropertyBoolean(@NonNull SmartPropertyBoolean.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        // Equal only to another object of exactly the same class holding the same value.
        if (o != null && getClass() == o.getClass()) {
            SmartPropertyBoolean other = (SmartPropertyBoolean) o;
            if (this.value != other.value) {
                isEqual = false;
            }
            return isEqual;
        }
        return false;
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Hashes true to 1 and false to 0, consistent with equals.
        return this.value ? 1 : 0;
    }

    /**
     * Example: a weak set to true applies and notifies, and a strong set to false notifies. A
     * later weak set to true is dropped. Even a strong set to the current value ends weak updates.
     */
    public void setStrongValue(boolean newValue) {
        try {
            boolean oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        } finally {
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(boolean newValue) {
        // Checked first, so a disabled weak set never reaches the listener.
        if (this.weakUpdatesEnabled) {
            boolean oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        }
    }

    @Override
    public final String toString() {
        return Boolean.toString(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(boolean oldValue, boolean newValue);
    }
}
