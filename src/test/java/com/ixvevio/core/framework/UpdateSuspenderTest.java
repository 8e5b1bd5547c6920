/*
 * Checks that UpdateSuspender counts open suspensions per target and calls resumeUpdates on the
 * target once, when the outermost suspender closes. It also checks that a suspender told not to
 * resume still ends the suspension. Target is a minimal ISuspendable that only counts its
 * resumeUpdates calls.
 */
package com.ixvevio.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateSuspenderTest {
    static class Target implements ISuspendable {
        int resumed;

        @Override
        public IUpdateSuspender suspendUpdates() {
            return new UpdateSuspender(this);
        }

        @Override
        public void resumeUpdates(IUpdateSuspender suspender) {
            resumed++;
        }

        @Override
        public void decrementSuspend() {
        }
    }

    @Test
    public void nestedSuspendersResumeOnceWhenTheLastCloses() {
        Target target = new Target();

        try (IUpdateSuspender outer = target.suspendUpdates()) {
            try (IUpdateSuspender inner = target.suspendUpdates()) {
                assertTrue(UpdateSuspender.getIsSuspended(target));
            }
            // The outer suspender is still open, so closing the inner one neither ends the
            // suspension nor resumes the target.
            assertTrue(UpdateSuspender.getIsSuspended(target));
            assertEquals(0, target.resumed);
        }

        assertFalse(UpdateSuspender.getIsSuspended(target));
        assertEquals(1, target.resumed);

        IUpdateSuspender quiet = target.suspendUpdates();
        quiet.setResumeTargetOnClose(false);
        quiet.close();
        // The suspension ends, but resumed stays at 1.
        assertFalse(UpdateSuspender.getIsSuspended(target));
        assertEquals(1, target.resumed);
    }
}
