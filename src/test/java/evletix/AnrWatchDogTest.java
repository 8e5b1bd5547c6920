/*
 * Checks that the watchdog thread and the ANR error forward to their managed peers. The watchdog
 * runs its body through the peer on its own thread. The error records its constructor signature
 * and arguments, and routes fillInStackTrace to the managed handler. ManagedPeer.host sets the
 * handler that the peer calls reach in each test.
 */
package evletix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchDogTest {
    @Test
    public void watchDogRunsItsManagedBodyOnItsOwnThread() throws Exception {
        // A one-slot array lets the lambda record the thread it ran on.
        Thread[] ranOn = new Thread[1];
        ManagedPeer.host((peer, handler, args) -> {
            ranOn[0] = Thread.currentThread();
            return null;
        });
        AnrWatchDog watchDog = new AnrWatchDog(5000);
        assertArrayEquals(new Object[] {5000}, ManagedPeer.of(watchDog).arguments);
        watchDog.start();
        // Joining waits for the run to finish, so ranOn is filled before the checks read it.
        watchDog.join();
        assertEquals("GetRunHandler", ManagedPeer.of(watchDog).calls.get(0).handler);
        // The body ran on the watchdog object itself, which is therefore a Thread.
        assertSame(watchDog, ranOn[0]);
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }

    @Test
    public void anrErrorFromAThreadTrace() {
        Throwable given = new Throwable("managed");
        ManagedPeer.host((peer, handler, args) -> given);
        AnrError_ThreadTrace_Thread trace = new AnrError_ThreadTrace_Thread("main (state = BLOCKED)");
        AnrError error = new AnrError(trace, 5000L);

        ManagedPeer peer = ManagedPeer.of(error);
        assertEquals("FXStreet.Mobile.Droid.Services.Externals.AnrError+ThreadTrace+Thread, FXStreet.Mobile.Android:System.Int64, mscorlib", peer.signature);
        assertArrayEquals(new Object[] {trace, 5000L}, peer.arguments);
        // The constructor's fillInStackTrace reached the managed handler before the activation.
        assertEquals("GetFillInStackTraceHandler", peer.calls.get(0).handler);
        assertSame(given, error.fillInStackTrace());
    }
}
