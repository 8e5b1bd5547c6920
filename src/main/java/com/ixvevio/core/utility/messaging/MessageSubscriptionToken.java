/*
 * Ties a subscription to its message type and to the aggregator that issued it; dispose asks that
 * aggregator, held only weakly so the token never keeps it alive, to drop the subscriptions made
 * under this token.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;

import java.lang.ref.WeakReference;

public final class MessageSubscriptionToken extends DisposableBase
{
	private WeakReference aggregatorRef;
    private Class messageType;

	public MessageSubscriptionToken(IEventAggregator eventAggregator, Class messageType)
	{
        Guard.notNull(eventAggregator, "eventAggregator");

		// Rejects any type that is not IMessage or a subtype of it.
		if(!IMessage.class.isAssignableFrom(messageType))
			throw new IllegalArgumentException("messageType");

		aggregatorRef = new WeakReference(eventAggregator);
		this.messageType = messageType;
	}

	@Override
	public void dispose()
	{
        IEventAggregator eventAggregator = (IEventAggregator) aggregatorRef.get();

        if(eventAggregator != null)
            eventAggregator.unsubscribe(this);
	}

    public Class getMessageType() {
        return messageType;
    }
}
