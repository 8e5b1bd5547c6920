/*
 * Checks that the ad load callback and the full-screen content callback pass each event to their
 * managed peer in the order the events arrive, along with the event's argument where it has one.
 * The host handler returns null for every call, so the callbacks run with nothing reacting on the
 * managed side.
 */
package pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.List;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCallbackTest {
    @Test
    public void loadAndFullScreenCallbacksReachTheManagedSide() {
        ManagedPeer.host((peer, handler, args) -> null);
        InterstitialCallbackInherit load = new InterstitialCallbackInherit();
        InterstitialAd ad = new InterstitialAd("unit");
        LoadAdError loadError = new LoadAdError(3, "No fill.", "ads");
        // Load success comes before load failure, so the peer's calls sit at index 0 and 1.
        load.onAdLoaded(ad);
        load.onAdFailedToLoad(loadError);
        ManagedPeer loadPeer = ManagedPeer.of(load);
        // The type names the managed class and the assembly the callback is bound to.
        assertEquals("FXStreet.Mobile.Droid.Interstitial.InterstitialCallbackInherit, FXStreet.Mobile.Android", loadPeer.type);
        assertEquals("GetOnAdLoadedHandler", loadPeer.calls.get(0).handler);
        // assertSame checks that the very same ad object reached the peer.
        assertSame(ad, loadPeer.calls.get(0).arguments[0]);
        assertEquals("GetOnAdFailedToLoad_Lcom_google_android_gms_ads_LoadAdError_Handler", loadPeer.calls.get(1).handler);
        assertSame(loadError, loadPeer.calls.get(1).arguments[0]);

        // Three events in order map to calls 0 to 2; the showed and dismissed events carry no
        // argument.
        FullScreenCallback screen = new FullScreenCallback();
        AdError error = new AdError(1, "Already shown.", "ads");
        screen.onAdShowedFullScreenContent();
        screen.onAdFailedToShowFullScreenContent(error);
        screen.onAdDismissedFullScreenContent();
        List<ManagedPeer.Call> calls = ManagedPeer.of(screen).calls;
        assertEquals("GetOnAdShowedFullScreenContentHandler", calls.get(0).handler);
        assertEquals("GetOnAdFailedToShowFullScreenContent_Lcom_google_android_gms_ads_AdError_Handler", calls.get(1).handler);
        assertSame(error, calls.get(1).arguments[0]);
        assertEquals("GetOnAdDismissedFullScreenContentHandler", calls.get(2).handler);
    }
}
