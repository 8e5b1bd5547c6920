package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

/**
 * A strong set wins over weak sets. After any setStrongValue call, setWeakValue does nothing. The
 * value starts at 0 when none is given.
 */
public class SmartPropertyLong {
    private final SmartPropertyLong.IPropertyChangeListener listener;
    private long value;
    private boolean weakUpdatesEnabled = true;

    /**
     * The initial value is an int widened to long. Values beyond the int range must be set through
     * the setters.
     */
    public SmartPropertyLong(@NonNull SmartPropertyLong.IPropertyChangeListener listener, int i) {
        this.listener = listener;
        this.value = (long) i;
    }

    public SmartPropertyLong(@NonNull SmartPropertyLong.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SmartPropertyLong smartPropertyLong = (SmartPropertyLong) o;
            if (this.value != smartPropertyLong.value) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        long j = this.value;
        return (int) (j ^ (j >>> 32));
    }

    /**
     * The listener fires only on a real change. Weak updates are disabled in finally, even when
     * the value is unchanged or the listener throws.
     */
    public void setStrongValue(long j) {
        try {
            long j2 = this.value;
            if (j2 != j) {
                this.value = j;
                this.listener.onPropertyChanged(j2, j);
            }
        } finally {
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(long j) {
        if (this.weakUpdatesEnabled) {
            long j2 = this.value;
            if (j2 != j) {
                this.value = j;
                this.listener.onPropertyChanged(j2, j);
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
