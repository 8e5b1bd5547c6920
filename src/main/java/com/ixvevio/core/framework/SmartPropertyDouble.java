package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

/**
 * A strong set wins over weak sets. After any setStrongValue call, setWeakValue does nothing. The
 * value starts at 0.0 when none is given.
 */
public class SmartPropertyDouble {
    private final SmartPropertyDouble.IPropertyChangeListener listener;
    private double value;
    private boolean weakUpdatesEnabled = true;

    public SmartPropertyDouble(@NonNull SmartPropertyDouble.IPropertyChangeListener listener, double d) {
        this.listener = listener;
        this.value = d;
    }

    public SmartPropertyDouble(@NonNull SmartPropertyDouble.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. The setters use !=
     * instead, so NaN always fires and -0.0 over 0.0 never does.
     */
    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            if (Double.compare(((SmartPropertyDouble) o).value, this.value) != 0) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    /**
     * Weak updates are disabled in finally, even when the value is unchanged or the listener
     * throws.
     */
    public void setStrongValue(double d) {
        try {
            double d2 = this.value;
            if (d2 != d) {
                this.value = d;
                this.listener.onPropertyChanged(d2, d);
            }
        } finally {
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(double d) {
        if (this.weakUpdatesEnabled) {
            double d2 = this.value;
            if (d2 != d) {
                this.value = d;
                this.listener.onPropertyChanged(d2, d);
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
