// Stand-in for mono.android.IGCUserPeer of the managed (Mono) runtime on a device: the interface of
// each Java peer of a managed object, through which the runtime's collector keeps the objects that the
// managed side references reachable from Java.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
