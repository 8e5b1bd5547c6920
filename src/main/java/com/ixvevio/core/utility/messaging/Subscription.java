/*
 * Wraps one subscriber's delivery action together with its token and message type, and hands
 * published messages to that action. The mode given at construction decides whether the action is
 * held directly or through a WeakReference; once a weakly held action has been collected, delivery
 * does nothing.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.utility.Guard;

import java.lang.ref.WeakReference;

final class Subscription implements IMessageSubscription
{
	// 0 holds the delivery action strongly, 1 through a WeakReference
	public final int _subscriptionType;
	private final Object _deliveryAction;
	private final MessageSubscriptionToken _subscriptionToken;
	private final Class _messageType;

	@Override
	public final MessageSubscriptionToken getSubscriptionToken()
	{
		// Both modes return the same token, which the aggregator compares by identity when
		// unsubscribing.
		switch (_subscriptionType) {
			case 0:
                return _subscriptionToken;
			default:
                return _subscriptionToken;
		}
	}

	@Override
	public final void deliver(IMessage message)
	{
		switch (_subscriptionType) {
			case 0: {
                // The exact type or any subtype passes, so a message of a subclass of the
                // subscribed type is delivered; anything else throws before the action runs.
                if (!_messageType.isAssignableFrom(message.getClass()))
                    throw new IllegalArgumentException("Message is not the correct type");

				Action1 action = (Action1)_deliveryAction;
				action.execute(message);
				break;
			}
			default: {
                if (!_messageType.isAssignableFrom(message.getClass()))
                    throw new IllegalArgumentException("Message is not the correct type");

                Action1 action = (Action1)((WeakReference)_deliveryAction).get();
				if (action != null) action.execute(message);
				break;
			}
		}
	}

	public Subscription(MessageSubscriptionToken subscriptionToken, Action1 deliveryAction, Class messageType, int subscriptionType)
	{
		_subscriptionType = subscriptionType;
		// Only mode 1 wraps the action in a WeakReference; every other value stores it as given.
		if (_subscriptionType != 1) {
			Guard.notNull(subscriptionToken, "subscriptionToken");
			Guard.notNull(deliveryAction, "deliveryAction");
			Guard.notNull(messageType, "messageType");

			_subscriptionToken = subscriptionToken;
			_deliveryAction = deliveryAction;
			_messageType = messageType;
		} else {
            Guard.notNull(subscriptionToken, "subscriptionToken");
            Guard.notNull(deliveryAction, "deliveryAction");
            Guard.notNull(messageType, "messageType");

			_subscriptionToken = subscriptionToken;
			_deliveryAction = new WeakReference(deliveryAction);
			_messageType = messageType;
		}
	}
}
