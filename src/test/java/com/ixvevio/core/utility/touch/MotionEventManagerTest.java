/*
 * Checks how MotionEventManager routes touches. A receiver subscribed to a source gets that
 * source's events as master, and receivers in the same motion event group get them as peers. A
 * peer gets an event that is already handled only if it asks for handled events, and unsubscribing
 * a receiver takes its dispatcher off its source. Source keeps the registered dispatchers and
 * calls each one on touch, Area decides whether a point is in bounds, and Receiver logs every
 * delivery to a shared list so the order can be checked.
 */
package com.ixvevio.core.utility.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MotionEventManagerTest {
    static class Source implements IPublishMotionEvents {
        final List<IMotionEventDispatcher> dispatchers = new ArrayList<>();

        @Override
        public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.add(dispatcher);
        }

        @Override
        public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.remove(dispatcher);
        }

        boolean touch(MotionEvent e) {
            boolean handled = false;
            // Loops over a copy, so a dispatcher added or removed during delivery cannot break the
            // iteration; |= still calls every dispatcher after one has handled the event.
            for (IMotionEventDispatcher dispatcher : new ArrayList<>(dispatchers)) {
                handled |= dispatcher.onTouchEvent(e);
            }
            return handled;
        }
    }

    /**
     * A 100 x 100 area at the origin, in the coordinates that the events come in.
     */
    static class Area implements IHitTestable {
        @Override public View getView() { return null; }
        @Override public boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestable) { return false; }
        @Override public boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestable) { return false; }
        /**
         * Only the upper bounds are tested, so x = 150 is out and x = 50 is in.
         */
        @Override public boolean isPointWithinBounds(float x, float y) { return x <= 100 && y <= 100; }
        @Override public boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) { return false; }
        @Override public boolean translatePoint(PointF point, IHitTestable hitTestable) { return true; }
    }

    static class Receiver extends ReceiveMotionEventsBase implements IReceiveMotionEventGroup {
        final String label;
        final List<String> log;
        /**
         * When set, onTouch marks the event as handled.
         */
        boolean handles;
        /**
         * When set, the receiver asks for events that are already handled.
         */
        boolean receiveHandled;

        Receiver(String label, List<String> log) {
            this.label = label;
            this.log = log;
        }

        @Override public boolean getIsEnabled() { return true; }
        @Override public boolean getReceiveHandledEvents() { return receiveHandled; }
        @Override public void onGenericMotion(ModifierTouchEventArgs args) { }
        @Override public String getMotionEventGroup() { return "group"; }
        @Override public IHitTestable getEventsSource() { return new Area(); }
        @Override public boolean getPointRelativeTo(PointF point, IHitTestable destination) { return true; }

        @Override
        public void onTouch(ModifierTouchEventArgs args) {
            log.add(label + (args.isMaster ? " master" : " peer") + (args.isInSourceBounds ? " in" : " out"));
            // |= only sets the flag, so a receiver that does not handle the event never clears a
            // flag set before it.
            args.isHandled |= handles;
        }
    }

    @Test
    public void groupPeersShareEventsAndHandledOnesReachOnlyThoseThatAskForThem() {
        List<String> log = new ArrayList<>();
        Receiver first = new Receiver("first", log);
        Receiver second = new Receiver("second", log);
        Receiver third = new Receiver("third", log);
        first.handles = true;
        third.receiveHandled = true;

        Source source = new Source();
        Source otherSource = new Source();
        MotionEventManager manager = new MotionEventManager();
        manager.subscribe(source, first);
        manager.subscribe(otherSource, second);
        manager.subscribe(otherSource, third);

        try {
            MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 50, 0);
            assertTrue(source.touch(e));
            // x = 150 is outside Area. first handles the event as master, so second, which does
            // not take handled events, is skipped as a peer, while third still gets it.
            assertEquals(List.of("first master out", "third peer out"), log);

            // Unsubscribed, first neither gets its source's events nor its peers'.
            manager.unsubscribe(first);
            log.clear();
            otherSource.touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
            // Nothing is handled now. Each master delivery on otherSource is followed by the
            // delivery to its group peer, in subscription order.
            assertEquals(List.of("second master in", "third peer in", "third master in", "second peer in"), log);
            // Unsubscribing first also removed its dispatcher from source.
            assertTrue(source.dispatchers.isEmpty());
        } finally {
            // Runs in finally, so this unsubscribe happens even if an assertion above fails.
            manager.unsubscribe(otherSource);
        }
    }
}
