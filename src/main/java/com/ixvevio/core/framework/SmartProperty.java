/*
 * Holds an object value and tells one listener whenever it changes. A property built from a parent
 * copies the parent's value and follows its later changes through weak updates. It stops following
 * once it gets a strong value of its own, which also unhooks it from the parent. Weak updates stop
 * for good after any strong set.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SmartProperty<T> {
    private SmartProperty.IPropertyChangeListener listener;
    private SmartProperty parent;
    /**
     * The listener the parent had before this child took its place. Changes are forwarded to it,
     * and it is restored on unhook.
     */
    SmartProperty.IPropertyChangeListener parentListener;
    private Object value;
    private boolean weakUpdatesEnabled = true;

    public SmartProperty(SmartProperty parent, @NonNull SmartProperty.IPropertyChangeListener listener) {
        this.listener = listener;
        this.parent = parent;
        this.value = parent.getValue();
        this.parentListener = parent.listener;
        // Several children of one parent chain: each new forwarding listener updates its own child
        // and then calls the previous one.
        parent.listener = new SmartProperty$ForwardingListener(this);
    }

    public SmartProperty(@NonNull SmartProperty.IPropertyChangeListener listener, Object value) {
        this.listener = listener;
        this.value = value;
    }

    public SmartProperty(@NonNull SmartProperty.IPropertyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (SmartProperty.class == otherClass) {
                SmartProperty other = (SmartProperty) o;
                Object thisValue = this.value;
                Object otherValue = other.value;
                // Compares only the values, matching hashCode; listeners and parents are ignored.
                if (thisValue != null ? !thisValue.equals(otherValue) : otherValue != null) {
                    isEqual = false;
                }
                return isEqual;
            }
        }
        return false;
    }

    public T getValue() {
        return (T) this.value;
    }

    @Override
    public final int hashCode() {
        Object currentValue = this.value;
        return currentValue != null ? currentValue.hashCode() : 0;
    }

    /**
     * Example: parent P holds 5 and child C follows it, so setting P to 7 reaches C as a change
     * from 5 to 7. Once C is strongly set to 9, P's old listener is restored and P's later changes
     * no longer reach C.
     */
    public void setStrongValue(Object newValue) {
        try {
            if (!Objects.equals(this.value, newValue)) {
                Object oldValue = this.value;
                this.value = newValue;
                this.listener.onPropertyChanged(oldValue, newValue);
            }
            if (this.parent != null) {
                this.parent.listener = this.parentListener;
                this.parent = null;
            }
        } finally {
            // In finally, so weak updates are shut off even when the value is unchanged or the
            // listener throws.
            this.weakUpdatesEnabled = false;
        }
    }

    public void setWeakValue(Object newValue) {
        if (this.weakUpdatesEnabled && !Objects.equals(this.value, newValue)) {
            Object oldValue = this.value;
            this.value = newValue;
            this.listener.onPropertyChanged(oldValue, newValue);
        }
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    /**
     * Told of each change of the value, with the value before and after it.
     */
    public interface IPropertyChangeListener {
        void onPropertyChanged(Object oldValue, Object newValue);
    }
}
