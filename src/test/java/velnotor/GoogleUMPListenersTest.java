/*
 * Checks that each of the five consent listeners forwards its callback to its own managed peer,
 * passing the callback's argument when it has one. assertCall then reads the first call recorded
 * on a listener's peer and checks the peer's type, the handler name and the arguments.
 */
package velnotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleUMPListenersTest {
    @Test
    public void consentCallbacksReachTheManagedListeners() {
        ManagedPeer.host((peer, handler, args) -> null);
        FormError error = new FormError(2, "Network error.");
        ConsentForm form = new ConsentForm() {};
        GoogleUMPConsentUpdateSuccessListener updated = new GoogleUMPConsentUpdateSuccessListener();
        GoogleUMPConsentUpdateFailureListener updateFailed = new GoogleUMPConsentUpdateFailureListener();
        GoogleUMPFormLoadSuccessListener loaded = new GoogleUMPFormLoadSuccessListener();
        GoogleUMPFormLoadFailureListener loadFailed = new GoogleUMPFormLoadFailureListener();
        GoogleUMPConsentFormDismissedListener dismissed = new GoogleUMPConsentFormDismissedListener();
        updated.onConsentInfoUpdateSuccess();
        updateFailed.onConsentInfoUpdateFailure(error);
        loaded.onConsentFormLoadSuccess(form);
        loadFailed.onConsentFormLoadFailure(error);
        // A dismissal without an error passes null, which the peer records as given.
        dismissed.onConsentFormDismissed(null);

        assertCall(updated, "GetOnConsentInfoUpdateSuccessHandler");
        assertCall(updateFailed, "GetOnConsentInfoUpdateFailure_Lcom_google_android_ump_FormError_Handler", error);
        assertCall(loaded, "GetOnConsentFormLoadSuccess_Lcom_google_android_ump_ConsentForm_Handler", form);
        assertCall(loadFailed, "GetOnConsentFormLoadFailure_Lcom_google_android_ump_FormError_Handler", error);
        // The (Object) cast makes the varargs array hold a single null; an uncast null would pass
        // a null array instead.
        assertCall(dismissed, "GetOnConsentFormDismissed_Lcom_google_android_ump_FormError_Handler", (Object) null);
    }

    private static void assertCall(Object listener, String handler, Object... args) {
        ManagedPeer peer = ManagedPeer.of(listener);
        // The expected type is built from the listener's simple class name, so each listener maps
        // to a managed class of the same name.
        assertEquals("FXStreet.Mobile.Droid.Application.Platforms." + listener.getClass().getSimpleName() + ", FXStreet.Mobile.Android", peer.type);
        // Each listener got exactly one event, so only the first recorded call is checked.
        assertEquals(handler, peer.calls.get(0).handler);
        assertArrayEquals(args, peer.calls.get(0).arguments);
    }
}
