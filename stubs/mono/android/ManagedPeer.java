// Stand-in for the managed object behind a Java peer (on a device, an instance of the app's managed
// type in the Mono runtime). It is made by TypeManager.Activate, or by the first callback that reaches
// an instance not yet activated (as a Throwable's constructor does), records its activation and each
// callback, and answers each callback with what the host, the program that plays the managed side,
// hands back.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class ManagedPeer {
    /** The managed side's handlers, as the host gives them. */
    public interface Host {
        Object handle(ManagedPeer peer, String handler, Object[] arguments);
    }

    public static final class Call {
        public final String handler;
        public final Object[] arguments;

        Call(String handler, Object[] arguments) {
            this.handler = handler;
            this.arguments = arguments;
        }
    }

    private static final Map<Object, ManagedPeer> peers = Collections.synchronizedMap(new IdentityHashMap<>());
    private static volatile Host host;

    public final Object instance;
    public volatile String type;
    /** The managed constructor's parameter types given to Activate; null until it runs. */
    public volatile String signature;
    public volatile Object[] arguments;
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private ManagedPeer(Object instance) {
        this.instance = instance;
        this.type = Runtime.typeOf(instance.getClass());
    }

    public static void host(Host managedSide) {
        host = managedSide;
    }

    public static ManagedPeer of(Object instance) {
        return peers.computeIfAbsent(instance, ManagedPeer::new);
    }

    void activate(String typeName, String constructorSignature, Object[] args) {
        type = typeName;
        signature = constructorSignature;
        arguments = args;
    }

    Object call(String handler, Object[] args) {
        calls.add(new Call(handler, args));
        Host managedSide = host;
        return managedSide == null ? null : managedSide.handle(this, handler, args);
    }
}
