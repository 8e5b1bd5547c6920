// Stand-in for mono.android.TypeManager of the managed (Mono) runtime on a device: Activate creates
// the managed peer of a Java instance by the managed constructor named by its parameter types. Here it
// records the activation (managed type, constructor signature, instance, arguments) on the instance's
// stand-in managed peer.
package mono.android;

public class TypeManager {
    public static void Activate(String typeName, String constructorSignature, Object instance, Object[] arguments) {
        ManagedPeer.of(instance).activate(typeName, constructorSignature, arguments);
    }
}
