/*
 * Forwards touch and generic motion events from one publishing source to one receiving target and,
 * when the target belongs to a motion event group, also to the other members of that group. Each
 * call fills a single reused args object, works out whether the point lies inside the group's
 * event source, collects peers from the owning manager, then runs the touch or generic action.
 * That action raises the event on the target as master and on each peer as non-master. The handled
 * flag the receivers set is returned and then cleared.
 */
package com.ixvevio.core.utility.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IHitTestable;

import java.util.Collections;
import java.util.List;

final class MotionEventDispatcher implements IMotionEventDispatcher {
    final MotionEventManager owner;
    final IPublishMotionEvents source;
    private final IReceiveMotionEvents target;

    final ModifierTouchEventArgs args;

    private final PointF scratchPoint;

    private final Action2 touchAction;
    private final Action2 genericMotionAction;

    public final boolean dispatch(MotionEvent e, Action2 dispatcher) {
        try {
            ModifierTouchEventArgs args = this.args;
            IReceiveMotionEvents target = this.target;

            // The args object is shared by every call on this dispatcher, so each field is reset
            // here before any receiver sees it.
            args.source = target;

            args.isMaster = true;
            args.isInSourceBounds = true;
            args.e = e;

            List peers;

            if (target instanceof IReceiveMotionEventGroup) {
                IReceiveMotionEventGroup group = (IReceiveMotionEventGroup) target;

                IHitTestable source = group.getEventsSource();

                PointF p = scratchPoint;

                // The raw event coordinates are copied into the scratch point and then converted
                // into the event source's coordinates, so the bounds test works in that source's
                // space.
                p.set(e.getX(), e.getY());

                group.getPointRelativeTo(p, source);

                args.isInSourceBounds = source.isPointWithinBounds(p.x, p.y);

               // The peer list is the manager's reused buffer, so it stays valid only until the
               // next lookup.
               peers = MotionEventManager.getGroupPeers(owner, group);
            }
            else
            {
                peers = Collections.emptyList();
            }

            dispatcher.execute(target, peers);

            return args.isHandled;
        } finally {
            args.clear(); //make sure we clear isHandled flag
        }
    }

    public MotionEventDispatcher(final MotionEventManager owner, IPublishMotionEvents source, IReceiveMotionEvents target) {
        this.owner = owner;

        this.args = new ModifierTouchEventArgs();
        this.scratchPoint = new PointF();

        this.touchAction = new Action2() {
            @Override
            public final void execute(Object p1, Object p2) {
                deliverToGroup((IReceiveMotionEvents)p1, (List)p2);
            }

            private void deliverToGroup(IReceiveMotionEvents member, List<IReceiveMotionEventGroup> peers) {
                ModifierTouchEventArgs args = MotionEventDispatcher.this.args;

                MotionEventManager.raiseTouch(args, member, true);

                for (int i = 0, size = peers.size(); i < size; i++) {
                     // raiseTouch skips a peer once the event is handled, unless that peer asks
                     // for handled events.
                     MotionEventManager.raiseTouch(args, peers.get(i), false);
                }
            }
        };

        this.genericMotionAction = new Action2() {
            @Override
            public final void execute(Object p1, Object p2) {
                deliverToGroup((IReceiveMotionEvents)p1, (List)p2);
            }

            private void deliverToGroup(IReceiveMotionEvents member, List<IReceiveMotionEventGroup> peers) {
                ModifierTouchEventArgs args = MotionEventDispatcher.this.args;

                MotionEventManager.raiseGenericMotion(args, member, true);

                for (int i = 0, size = peers.size(); i < size; i++) {
                    MotionEventManager.raiseGenericMotion(args, peers.get(i), false);
                }
            }
        };

        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent e) {
        return dispatch(e, genericMotionAction);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        return dispatch(e, touchAction);
    }
}
