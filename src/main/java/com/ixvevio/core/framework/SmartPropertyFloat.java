/*
 * Float value with one change listener. Weak sets apply until the first strong set and are ignored
 * afterwards.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyFloat {
    private final SmartPropertyFloat.IPropertyChangeListener listener;
    private float value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyFloat(@NonNull SmartPropertyFloat.IPropertyChangeListener listener, float value) {
        this.listener = listener;
        this.value = value;
    }

    public SmartPropertyFloat(@NonNull SmartPropertyFloat.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f.
        return this == o || o != null && getClass() == o.getClass() && Float.compare(((SmartPropertyFloat) o).value, value) == 0;
    }

    public float getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Both zeros hash to 0, since -0.0f != 0.0f is false; other values use their bit pattern.
        return this.value != 0.0f ? Float.floatToIntBits(this.value) : 0;
    }

    public void setStrongValue(float newValue) {
        try {
            float oldValue = this.value;
            // Plain != here, so a change from 0.0f to -0.0f is not reported, but NaN replaced by
            // NaN is.
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        } finally {
            // Reached whether or not the value changed, so even a strong set that changes nothing
            // ends weak updates.
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(float value) {
        if (this.weakUpdatesEnabled) {
            float oldValue = this.value;
            if (oldValue != value) {
                this.value = value;
                this.listener.onPropertyChanged(oldValue, value);
            }
        }
    }

    @Override
    public final String toString() {
        return Float.toString(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(float oldValue, float newValue);
    }
}
