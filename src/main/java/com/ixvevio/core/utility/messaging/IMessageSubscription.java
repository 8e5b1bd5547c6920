package com.ixvevio.core.utility.messaging;

/**
 * One subscription of an IEventAggregator: delivers messages to its action until its token
 * unsubscribes it.
 */
public interface IMessageSubscription
{
    MessageSubscriptionToken getSubscriptionToken();

    void deliver(IMessage message);
}
