package com.ixvevio.core.utility.touch;

import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds subscriptions of Source -> Target. When you add a subscription, a listener is added to the source, which then publishes
 * MotionEvent back to the target. Targets which share a motion event group also receive the events of their peers.
 */
public class MotionEventManager implements IMotionEventManager
{
	/**
	 * Static, so peer lookup also finds group receivers that were subscribed through other manager
	 * instances.
	 */
	private static ArrayList<IReceiveMotionEventGroup> groupReceivers = new ArrayList<IReceiveMotionEventGroup>();
    private HashMap sourceToTargets = new HashMap();
    private HashMap targetToDispatcher = new HashMap();
    /**
     * Reused on every getGroupPeers call to avoid allocating during dispatch. Each call overwrites
     * the list returned by the previous one.
     */
    private ArrayList<IReceiveMotionEventGroup> groupBuffer = new ArrayList<IReceiveMotionEventGroup>();

	/**
	 * Detaches the dispatcher of a target from its source and forgets the target
	 */
    private void removeTarget(IReceiveMotionEvents target) {
        // Precondition: the target has a dispatcher. Callers must check this first, as
        // unsubscribe(target) does.
        MotionEventDispatcher dispatcher = (MotionEventDispatcher) targetToDispatcher.get(target);
        targetToDispatcher.remove(target);

        dispatcher.source.removeMotionEventDispatcher(dispatcher);

        if (target instanceof IReceiveMotionEventGroup) {
            groupReceivers.remove(target);
        }
    }

    /**
     * Precondition: the source has at least one subscribed target.
     */
    public void unsubscribe(IPublishMotionEvents source) {
        List<IReceiveMotionEvents> targets = (List<IReceiveMotionEvents>) sourceToTargets.get(source);

        // removeTarget leaves sourceToTargets alone, so this list is not changed while the loop
        // runs.
        for (IReceiveMotionEvents target : targets) {
            removeTarget(target);
        }

        sourceToTargets.remove(source);
    }

	@Override
	public void unsubscribe(IReceiveMotionEvents target)
	{
        MotionEventDispatcher dispatcher = (MotionEventDispatcher) targetToDispatcher.get(target);

        if (dispatcher != null) {
            removeTarget(target);

            // The source comes from the dispatcher fetched above, because removeTarget has already
            // dropped the target's map entry.
            IPublishMotionEvents source = dispatcher.source;

            List<IReceiveMotionEvents> targets = (List<IReceiveMotionEvents>) sourceToTargets.get(source);

            targets.remove(target);

            if (targets.isEmpty()) {
                sourceToTargets.remove(source);
            }
        }
    }

    static void raiseTouch(ModifierTouchEventArgs args, IReceiveMotionEvents target, boolean isMaster)
	{
		// Delivery requires an enabled target. An already handled event reaches only targets that
		// opt in to handled events.
		if(target.getIsEnabled() && (target.getReceiveHandledEvents() || !args.isHandled))
		{
			IxveVioDebugLogger.instance().writeLine("MotionEventManager", "Raising onTouchEvent on %s", target.getName());

			// True for the target whose own source raised the event, false for group peers.
			args.isMaster = isMaster;
			target.onTouch(args);
		}
	}

	/**
	 * Fills the instance's groupBuffer with the other group receivers that share the receiver's motion event group
	 */
    static ArrayList getGroupPeers(MotionEventManager instance, IReceiveMotionEventGroup receiver) {
        ArrayList<IReceiveMotionEventGroup> buffer = instance.groupBuffer;

        buffer.clear();

        String eventGroup = receiver.getMotionEventGroup();

        // A null or empty group name means the receiver has no peers.
        if (eventGroup != null && !eventGroup.isEmpty()) {
            for (IReceiveMotionEventGroup item : groupReceivers) {
                // The identity check keeps the receiver out of its own peer list.
                if (item != receiver && eventGroup.equals(item.getMotionEventGroup())) {
                    buffer.add(item);
                }
            }
        }

        return buffer;
    }

    static void raiseGenericMotion(ModifierTouchEventArgs args, IReceiveMotionEvents target, boolean isMaster)
	{
		if(target.getIsEnabled() && (target.getReceiveHandledEvents() || !args.isHandled))
		{
			IxveVioDebugLogger.instance().writeLine("MotionEventManager", "Raising onGenericMotionEvent on %s", target.getName());
			args.isMaster = isMaster;

			target.onGenericMotion(args);
		}
	}

	/**
	 * Subscribe source (some object that publishes motion events) with target (something that will receive publisher events)
	 * @param source The object which publishes events to some target
	 * @param target Some object which receives events from source
	 */
	@Override
	public void subscribe(IPublishMotionEvents source, IReceiveMotionEvents target)
	{

		Guard.notNull(source, "source is null");
		Guard.notNull(target, "target is null");

        // Re-subscribing first detaches any earlier dispatcher, so a target is attached to at most
        // one source at a time.
        unsubscribe(target);

        MotionEventDispatcher dispatcher = new MotionEventDispatcher(this, source, target);

        source.addMotionEventDispatcher(dispatcher);

        targetToDispatcher.put(target, dispatcher);

        List<IReceiveMotionEvents> targets = (List<IReceiveMotionEvents>) sourceToTargets.get(source);

        if (targets == null) {
            targets = new LinkedList<IReceiveMotionEvents>();
            sourceToTargets.put(source, targets);
        }

        targets.add(target);

        if (target instanceof IReceiveMotionEventGroup) {
            groupReceivers.add((IReceiveMotionEventGroup)target);
        }
    }
}
