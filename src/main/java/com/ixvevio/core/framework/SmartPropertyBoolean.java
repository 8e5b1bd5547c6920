package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

/**
 * A strong set wins over weak sets. After any setStrongValue call, setWeakValue does nothing.
 */
public class SmartPropertyBoolean {
    private final SmartPropertyBoolean.IPropertyChangeListener listener;
    private boolean value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyBoolean(@NonNull SmartPropertyBoolean.IPropertyChangeListener listener, boolean z) {
        this.listener = listener;
        this.value = z;
    }

    /**
     * The value starts as false.
     */
    public SmartPropertyBoolean(@NonNull SmartPropertyBoolean.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SmartPropertyBoolean smartPropertyBoolean = (SmartPropertyBoolean) o;
            if (this.value != smartPropertyBoolean.value) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value ? 1 : 0;
    }

    /**
     * The listener fires only on a real change. Weak updates are disabled in finally, even when
     * the value is unchanged or the listener throws.
     */
    public void setStrongValue(boolean z) {
        try {
            boolean z2 = this.value;
            if (z2 != z) {
                this.value = z;
                this.listener.onPropertyChanged(z2, z);
            }
        } finally {
            this.weakUpdatesEnabled = false;
        }
    }

    /**
     * Has no effect once setStrongValue has been called.
     */
    public void setWeakValue(boolean z) {
        if (this.weakUpdatesEnabled) {
            boolean z2 = this.value;
            if (z2 != z) {
                this.value = z;
                this.listener.onPropertyChanged(z2, z);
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
