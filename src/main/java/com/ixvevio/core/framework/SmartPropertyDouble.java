/*
 * Double value with one change listener. Strong sets always apply, and weak sets apply only until
 * the first strong set.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyDouble {
    private final SmartPropertyDouble.IPropertyChangeListener listener;
    private double value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyDouble(@NonNull SmartPropertyDouble.IPropertyChangeListener listener, double value) {
        this.listener = listener;
        this.value = value;
    }

    public SmartPropertyDouble(@NonNull SmartPropertyDouble.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            // Uses Double.compare, so unlike the setters it treats NaN as equal to itself and 0.0
            // as different from -0.0.
            if (Double.compare(((SmartPropertyDouble) o).value, this.value) != 0) {
                isEqual = false;
            }
            return isEqual;
        }
        return false;
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        // Folds the 64 bits into 32. For 1.0 the bits are 0x3FF0000000000000, so the result is
        // 0x3FF00000.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    public void setStrongValue(double newValue) {
        try {
            double oldValue = this.value;
            // Uses primitive comparison: 0.0 and -0.0 count as unchanged, while NaN set over NaN
            // counts as a change and notifies every time.
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        } finally {
            // Runs even if the listener throws, so weak sets are disabled after any strong set.
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(double newValue) {
        if (this.weakUpdatesEnabled) {
            double oldValue = this.value;
            if (oldValue != newValue) {
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
        }
    }

    @Override
    public final String toString() {
        return Double.toString(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(double oldValue, double newValue);
    }
}
