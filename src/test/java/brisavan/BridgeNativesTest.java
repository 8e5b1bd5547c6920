/*
 * For each listed bridge class, checks that its __md_methods entries and its declared native
 * methods match one to one, and that invoking each entry's method leaves the entry's handler as
 * the last call recorded by ManagedPeer for that object.
 */
package brisavan;

import static org.junit.Assert.assertEquals;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeNativesTest {
    /** Each entry of every bridge class's __md_methods names one of its natives, and calling each native reaches the entry's handler. */
    @Test
    public void everyNativeIsBoundToItsHandler() throws Exception {
        // The host lambda answers every call with null.
        ManagedPeer.host((peer, handler, args) -> null);
        // InterstitialCallback's __md_methods is empty, so it passes only by declaring no native
        // method.
        Object[] bridges = {new MessagingService(), new evletix.AnrError(), new evletix.AnrError_ThreadTrace_Thread("t"),
            new evletix.AnrWatchDog(), new pelvazo.InterstitialCallback(), new pelvazo.InterstitialCallbackInherit(),
            new pelvazo.FullScreenCallback(), new syvalio.RoundImageEffect_CornerRadiusOutlineProvider(),
            new syvalio.RoundedCornersEffect_RoundedOutlineProvider(), new velnotor.GoogleUMPConsentFormDismissedListener(),
            new velnotor.GoogleUMPConsentUpdateFailureListener(), new velnotor.GoogleUMPConsentUpdateSuccessListener(),
            new velnotor.GoogleUMPFormLoadFailureListener(), new velnotor.GoogleUMPFormLoadSuccessListener()};
        for (Object bridge : bridges) {
            Class<?> type = bridge.getClass();
            List<String> natives = new ArrayList<>();
            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isNative(method.getModifiers()))
                    natives.add(method.getName() + ":" + MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString());
            }
            // A static field, so no instance is passed.
            String md = (String) type.getField("__md_methods").get(null);
            List<String> entries = new ArrayList<>();
            // Empty pieces are skipped, such as the lone empty string that splitting "" returns.
            for (String entry : md.split("\n")) {
                if (entry.isEmpty())
                    continue;
                // Fields 0 and 1 form the key compared with the natives; field 2 is the expected
                // handler.
                String[] fields = entry.split(":");
                entries.add(fields[0] + ":" + fields[1]);
                Method method = null;
                // The last declared method of that name is taken; a name matching none leaves
                // method null and the test fails at setAccessible.
                for (Method m : type.getDeclaredMethods())
                    if (m.getName().equals(fields[0]))
                        method = m;
                method.setAccessible(true);
                // Passes one null per parameter.
                method.invoke(bridge, new Object[method.getParameterCount()]);
                List<ManagedPeer.Call> calls = ManagedPeer.of(bridge).calls;
                assertEquals(type + " " + fields[0], fields[2], calls.get(calls.size() - 1).handler);
            }
            // Compared as sets, so order and repeats do not count.
            assertEquals(type.getName(), new TreeSet<>(natives), new TreeSet<>(entries));
        }
    }
}
