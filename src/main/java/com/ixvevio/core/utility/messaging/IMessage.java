package com.ixvevio.core.utility.messaging;

/**
 * A message published over an IEventAggregator. Subscribers subscribe to its exact class.
 */
public interface IMessage
{
}
