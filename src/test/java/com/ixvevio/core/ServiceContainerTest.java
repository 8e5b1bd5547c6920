/*
 * Checks that an AttachableServiceContainer looks up a service by class first in its own
 * registrations and then, only while attached, in the container it was attached to.
 */
package com.ixvevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceContainerTest {
    @Test
    public void attachedContainerFallsBackToItsParentOnlyWhileAttached() {
        ServiceContainer parent = new ServiceContainer();
        parent.registerService(String.class, "parent's");
        AttachableServiceContainer child = new AttachableServiceContainer();

        assertNull(child.getService(String.class));

        child.attachTo(parent);
        assertEquals("parent's", child.getService(String.class));
        assertTrue(child.hasService(String.class));

        // A local registration hides the parent's.
        child.registerService(String.class, "own");
        assertEquals("own", child.getService(String.class));

        // Both steps are needed for the lookup to come back empty: detaching alone would leave the
        // local "own", and deregistering alone would fall back to the parent's value.
        child.deregisterService(String.class);
        child.detach();
        assertNull(child.getService(String.class));
        assertFalse(child.hasService(String.class));
    }
}
