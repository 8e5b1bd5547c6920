/*
 * Checks that EventAggregator passes a published message to the subscribers of that message's
 * exact class and stops delivering to a subscription once its token is disposed. It also checks
 * that subscribing to a type that is not an IMessage is refused. Recorder keeps every message it
 * receives in order, so both counts and identity can be checked.
 */
package com.ixvevio.core.utility.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixvevio.core.common.Action1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventAggregatorTest {
    static class Ping implements IMessage {
    }

    static class SpecialPing extends Ping {
    }

    static class Recorder implements Action1<Object> {
        final List<Object> received = new ArrayList<>();

        @Override
        public void execute(Object message) {
            received.add(message);
        }
    }

    @Test
    public void deliversByExactClassUntilTheTokenIsDisposed() {
        EventAggregator aggregator = new EventAggregator();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        MessageSubscriptionToken firstToken = aggregator.subscribe(Ping.class, first);
        // This token is not kept, so the subscription stays active for the whole test.
        aggregator.subscribe(Ping.class, second, true);

        Ping ping = new Ping();
        aggregator.publish(ping);
        // A subclass is a different class: Ping subscribers don't get it.
        aggregator.publish(new SpecialPing());

        assertEquals(1, first.received.size());
        // The instance that was published is the one delivered.
        assertSame(ping, first.received.get(0));
        assertEquals(1, second.received.size());

        // Disposing a token removes its own subscription only.
        firstToken.dispose();
        aggregator.publish(new Ping());

        assertEquals(1, first.received.size());
        // Only first stopped receiving: second now holds both Pings published to its class.
        assertEquals(2, second.received.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void tokenRejectsATypeThatIsNoMessage() {
        new EventAggregator().subscribe(String.class, new Recorder());
    }
}
