/*
 * Checks two rules of smart properties: a strongly set value is not replaced by later weak ones,
 * and a child property with no strong value of its own takes its parent's. Each property reports
 * its changes to the listener given at construction, and Recorder logs each change as an
 * "old->new" string.
 */
package com.ixvevio.core.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SmartPropertyTest {
    /**
     * Implements both listener interfaces, so one class serves object and double properties;
     * doubles are logged as "1.0".
     */
    static class Recorder implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener {
        final List<String> changes = new ArrayList<>();

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            changes.add(oldValue + "->" + newValue);
        }

        @Override
        public void onPropertyChanged(double oldValue, double newValue) {
            changes.add(oldValue + "->" + newValue);
        }
    }

    @Test
    public void strongValueWinsOverLaterWeakValues() {
        Recorder recorder = new Recorder();
        SmartPropertyDouble property = new SmartPropertyDouble(recorder, 1d);

        property.setWeakValue(2d);
        // Setting the same weak value again reports nothing, so only one "1.0->2.0" is expected.
        property.setWeakValue(2d);
        property.setStrongValue(3d);
        // This weak value is ignored after the strong set: the value stays 3 and no "3.0->4.0"
        // appears.
        property.setWeakValue(4d);

        assertEquals(3d, property.getValue(), 0d);
        assertEquals(List.of("1.0->2.0", "2.0->3.0"), recorder.changes);
    }

    @Test
    public void childFollowsItsParentUntilSetStrongly() {
        Recorder parentListener = new Recorder();
        Recorder childListener = new Recorder();
        SmartProperty<String> parent = new SmartProperty<>(parentListener, "a");
        SmartProperty<String> child = new SmartProperty<>(parent, childListener);

        parent.setStrongValue("b");
        assertEquals("b", child.getValue());

        child.setStrongValue("c");
        // Once the child holds its own strong value, "b->d" reaches only the parent's listener.
        parent.setStrongValue("d");

        assertEquals("c", child.getValue());
        assertEquals(List.of("a->b", "b->d"), parentListener.changes);
        assertEquals(List.of("a->b", "b->c"), childListener.changes);
    }
}
