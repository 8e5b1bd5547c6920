package com.ixvevio.core.utility.messaging;

import androidx.annotation.NonNull;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps subscriptions keyed by message class. Every read and write of the map and its lists
 * happens under the same lock.
 */
public class EventAggregator implements IEventAggregator
{
    private final Object lock = new Object();
	private final HashMap subscriptionsByType = new HashMap();
	
	/**
	 * Subscribes for a messageType and process messages using a specific deliveryAction and makes a strong reference
	 * @param messageType
	 */
	@Override
	public MessageSubscriptionToken subscribe(Class messageType, Action1 deliveryAction)
	{
		return addSubscription(messageType, deliveryAction, true);
	}

	/**
	 * Subscribes for a messageType and process messages using a specific deliveryAction
	 * @param messageType
	 * @param deliveryAction
	 * @param strongReference True if using a strong reference otherwise weak reference is used.
	 * @return MessageSubscriptionToken
	 */
	@Override
	public MessageSubscriptionToken subscribe(Class messageType, Action1 deliveryAction, boolean strongReference)
	{
		return addSubscription(messageType, deliveryAction, strongReference);
	}

	private MessageSubscriptionToken addSubscription(Class messageType, Action1 deliveryAction, boolean strongReference)
	{
		Guard.notNull(deliveryAction, "deliveryAction");
		Guard.notNull(messageType, "messageType");

        synchronized (lock) {
            List<IMessageSubscription> typeSubscriptions = (List<IMessageSubscription>) subscriptionsByType.get(messageType);

            if (typeSubscriptions == null) {
                typeSubscriptions = new ArrayList<IMessageSubscription>();
                subscriptionsByType.put(messageType, typeSubscriptions);
            }

            // Each call gets a fresh token, so subscribing the same action twice makes two
            // independent subscriptions, each removed only by its own token.
            MessageSubscriptionToken token = new MessageSubscriptionToken(this, messageType);

            // Type 0 holds the action strongly; type 1 holds it through a WeakReference.
            Subscription subscription = new Subscription(token, deliveryAction, messageType, strongReference ? 0 : 1);
            typeSubscriptions.add(subscription);

            return token;
        }
	}

	/**
	 * Publish an IMessage to subscribers. Subscribers will normally use the IMessage &#x60;type&#x60;
	 * to subscribe for specific IMessages children.
	 * @param message Message instance published to subscribers.
	 */
	@Override
	public void publish(@NonNull IMessage message)
	{
		Guard.notNull(message, "message");

        synchronized (lock) {
            Class messageType = message.getClass();

            // The lookup uses the message's exact runtime class, so only subscriptions registered
            // under that same class receive it.
            List<IMessageSubscription> typeSubscriptions = (List<IMessageSubscription>) subscriptionsByType.get(messageType);

            if (typeSubscriptions == null) return;

            // Actions run on the publishing thread while the lock is held, so subscribe, publish
            // and unsubscribe on other threads wait until every action has returned.
            for (IMessageSubscription subscription : new ArrayList<IMessageSubscription>(typeSubscriptions)) {
                subscription.deliver(message);
            }
        }
	}

	/**
	 * @param token Subscription token returned by &#x60;subscribe&#x60;
	 */
	@Override
	public void unsubscribe(final MessageSubscriptionToken token)
	{
		Guard.notNull(token, "subscriptionToken");

        synchronized (lock) {
            Class messageType = token.getMessageType();

            List<IMessageSubscription> typeSubscriptions = (List<IMessageSubscription>) subscriptionsByType.get(messageType);

            // An unknown type or an already removed token makes this a no-op.
            if (typeSubscriptions == null) return;

            Iterable<IMessageSubscription> subscriptionsForToken = ListUtil.where(typeSubscriptions,
                    new Predicate<IMessageSubscription>() {
                        @Override
                        public boolean select(IMessageSubscription item) {
                            // Tokens are compared by identity, since every subscription gets its
                            // own token instance.
                            return token == item.getSubscriptionToken();
                        }
                    });

            // The type's list stays in the map even after its last subscription is removed.
            Iterator<IMessageSubscription> iterator = subscriptionsForToken.iterator();
            while (iterator.hasNext()) {
                typeSubscriptions.remove(iterator.next());
            }
        }
	}
}
