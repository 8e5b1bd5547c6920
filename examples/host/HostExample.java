/*
 * Drives the app's bridge classes under Robolectric with no managed runtime present. A single
 * handler registered through ManagedPeer.host answers every callback: it prints it, and returns a
 * result for the two handlers that need one. Each bridge object is built through created, which
 * prints the activation its constructor recorded. Its Java callbacks are then called with sample
 * input, so the printout shows what crossed to the managed side. The handler is registered first
 * so it is in place before any callback fires.
 */
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import brisavan.MessagingService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.firebase.messaging.RemoteMessage;
import evletix.AnrError;
import evletix.AnrError_ThreadTrace_Thread;
import evletix.AnrWatchDog;
import java.util.Arrays;
import java.util.stream.Collectors;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pelvazo.FullScreenCallback;
import pelvazo.InterstitialCallbackInherit;
import syvalio.RoundImageEffect_CornerRadiusOutlineProvider;
import syvalio.RoundedCornersEffect_RoundedOutlineProvider;
import velnotor.*;

/**
 * The host example (README): plays the managed runtime's part for the app's bridge classes. It creates
 * each, fires its callbacks with input, and prints what reached the managed side: each activation with
 * its constructor signature, and each callback's managed type, handler and arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * One pass covers every bridge class in turn: messaging, ads, consent, outline providers and
     * the ANR watchdog.
     */
    @Test
    public void run() throws Exception {
        // The managed handlers: each prints its call; fillInStackTrace answers with the throwable itself,
        // getOutline rounds the view's outline by the provider's radius (a circle without one).
        ManagedPeer.host((peer, handler, args) -> {
            // Printed before any branch, so even handlers that go on to return null appear in the
            // output.
            System.out.println("  callback " + peer.type + " " + handler + " " + show(args));
            if (handler.equals("GetFillInStackTraceHandler"))
                return peer.instance;
            // Matched by prefix, so any handler name that begins this way takes this branch.
            if (handler.startsWith("GetGetOutline")) {
                View view = (View) args[0];
                // A provider made with 12.0 gets radius 12. One made with no arguments gets half
                // the shorter side of the 120 x 80 view: min(120, 80) / 2 = 40. The first argument
                // must arrive as a Double for the cast to hold.
                float radius = peer.arguments.length > 0 ? ((Double) peer.arguments[0]).floatValue()
                        : Math.min(view.getWidth(), view.getHeight()) / 2f;
                ((Outline) args[1]).setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
            // All other handlers give null as their result.
            return null;
        });

        MessagingService messaging = created(new MessagingService());
        // The intent carries the action and the "token" extra that the messaging service reads for
        // a new token.
        messaging.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-42"));
        messaging.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").setMessageId("m-1")
                .addData("title", "EUR/USD").addData("body", "ECB keeps rates on hold").build());

        InterstitialCallbackInherit load = created(new InterstitialCallbackInherit());
        load.onAdLoaded(new InterstitialAd("ca-app-pub-test/interstitial"));
        // The error codes here and below are sample values, passed through unchanged for printing.
        load.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
        FullScreenCallback screen = created(new FullScreenCallback());
        screen.onAdShowedFullScreenContent();
        screen.onAdFailedToShowFullScreenContent(new AdError(1, "The ad was already shown.", "com.google.android.gms.ads"));
        screen.onAdDismissedFullScreenContent();

        created(new GoogleUMPConsentUpdateSuccessListener()).onConsentInfoUpdateSuccess();
        created(new GoogleUMPConsentUpdateFailureListener()).onConsentInfoUpdateFailure(new FormError(2, "Network error."));
        // toString is overridden so show prints a readable name rather than the default identity
        // string.
        created(new GoogleUMPFormLoadSuccessListener()).onConsentFormLoadSuccess(new ConsentForm() {
            public String toString() { return "ConsentForm"; }
        });
        created(new GoogleUMPFormLoadFailureListener()).onConsentFormLoadFailure(new FormError(3, "No form."));
        // The null form error reaches show, where String.valueOf prints it as "null".
        created(new GoogleUMPConsentFormDismissedListener()).onConsentFormDismissed(null);

        View view = new View(RuntimeEnvironment.getApplication());
        // Without this layout the view's width and height stay 0, and the outline would be empty.
        view.layout(0, 0, 120, 80);
        outline(created(new RoundedCornersEffect_RoundedOutlineProvider(12.0)), view);
        outline(created(new RoundImageEffect_CornerRadiusOutlineProvider()), view);

        AnrWatchDog watchDog = created(new AnrWatchDog(5000));
        watchDog.start();
        // The run goes on only after the watchdog thread has ended, so its output comes before the
        // lines that follow.
        watchDog.join();
        AnrError_ThreadTrace_Thread trace = created(new AnrError_ThreadTrace_Thread("main (state = BLOCKED)"));
        created(new AnrError(trace, 5000L));
    }

    private static void outline(ViewOutlineProvider provider, View view) {
        Outline outline = new Outline();
        // The call goes through the bridge to the handler above, which fills the outline.
        provider.getOutline(view, outline);
        Rect rect = new Rect();
        // getRect reads back the rectangle set by setRoundRect. For the 12.0 provider this prints
        // [0,0][120,80] with radius 12.0.
        outline.getRect(rect);
        System.out.println("  outline " + rect.toShortString() + " radius " + outline.getRadius());
    }

    /** Prints the activation that the Java constructor made. */
    private static <T> T created(T instance) {
        ManagedPeer peer = ManagedPeer.of(instance);
        // The instance is returned unchanged, so construction, printing and the first call chain
        // in one expression.
        System.out.println("new " + instance.getClass().getName() + ": activated " + peer.type + " (" + peer.signature + ") " + show(peer.arguments));
        return instance;
    }

    private static String show(Object[] args) {
        // Wraps the arguments in brackets and separates them with commas, so an empty array prints
        // as "[]". A message shows its id and data map, a view its size, and an outline a fixed
        // word; everything else goes through String.valueOf, which also covers null.
        return Arrays.stream(args).map(a -> a instanceof RemoteMessage ? "RemoteMessage(" + ((RemoteMessage) a).getMessageId() + ", " + ((RemoteMessage) a).getData() + ")"
                : a instanceof View ? "View(" + ((View) a).getWidth() + "x" + ((View) a).getHeight() + ")"
                : a instanceof Outline ? "Outline" : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
    }
}
