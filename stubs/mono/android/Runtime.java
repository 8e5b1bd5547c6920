// Stand-in for mono.android.Runtime of the managed (Mono) runtime on a device. register binds each
// native that a class's __md_methods names (one "n_name:JNI signature:handler[:invoker]" entry a line)
// through JNI RegisterNatives, in the library that stubs/native/monostub.c builds; a bound native hands
// the handler's name and its arguments to the instance's stand-in managed peer (ManagedPeer) and
// returns the peer's answer. An entry that names no such native fails the registration.
package mono.android;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {
    private static final Map<Class<?>, String> types = new ConcurrentHashMap<>();

    static {
        // A JNI library belongs to one class loader, and Robolectric loads these classes anew in each
        // sandbox: each load takes its own copy of the library that the build made (pom.xml).
        try {
            Path copy = Files.createTempFile("monostub", ".so");
            copy.toFile().deleteOnExit();
            Files.copy(Paths.get(System.getProperty("mono.android.lib", "target/native/libmonostub.so")), copy,
                    StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void register(String managedType, Class<?> type, String methods) {
        types.put(type, managedType);
        for (String entry : methods.split("\n")) {
            if (entry.isEmpty())
                continue;
            String[] fields = entry.split(":");
            registerNative(type, fields[0], fields[1], fields[2]);
        }
    }

    /** The managed type registered for a class or its nearest registered superclass. */
    static String typeOf(Class<?> type) {
        for (; type != null; type = type.getSuperclass()) {
            String managedType = types.get(type);
            if (managedType != null)
                return managedType;
        }
        return null;
    }

    /** Reached from each bound native (monostub.c): the call goes to the instance's managed peer. */
    static Object invoke(Object self, String handler, Object[] arguments) {
        return ManagedPeer.of(self).call(handler, arguments);
    }

    private static native void registerNative(Class<?> type, String name, String signature, String handler);
}
