package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

/**
 * Publishes messages to the actions subscribed to their class.
 */
public interface IEventAggregator
{
    /**
     * Holds the action strongly.
     */
    MessageSubscriptionToken subscribe(Class messageType, Action1 deliveryAction);

    /**
     * Holds the action strongly or, if strongReference is false, weakly.
     */
    MessageSubscriptionToken subscribe(Class messageType, Action1 deliveryAction, boolean strongReference);

    void publish(IMessage message);

    void unsubscribe(MessageSubscriptionToken token);
}
