/*
 * Checks that the messaging service forwards a new push token and an incoming Firebase message to
 * the peer attached to it. A host that does nothing is installed first. The service's peer is then
 * looked up, and a token intent and a built message are delivered. Finally the peer's recorded
 * calls are read in the order they arrived.
 */
package brisavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    @Test
    public void tokenAndMessageReachTheManagedService() {
        // The host is installed before the service is constructed; its lambda returns null for any
        // call, so the test observes only what the peer records.
        ManagedPeer.host((peer, handler, args) -> null);
        MessagingService service = new MessagingService();
        ManagedPeer peer = ManagedPeer.of(service);
        assertEquals("FXStreet.Mobile.Droid.Services.MessagingService, FXStreet.Mobile.Android", peer.type);
        assertEquals("", peer.signature);

        // The token arrives the way the platform delivers it, as an intent with a token extra
        // passed to handleIntent, rather than through a direct callback.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-1"));
        RemoteMessage message = new RemoteMessage.Builder("1@fcm.googleapis.com").addData("pair", "EUR/USD").build();
        service.onMessageReceived(message);

        // Calls are recorded in delivery order: index 0 holds the token from the intent and index
        // 1 the message, passed on as the same message object with its data intact.
        assertEquals("GetOnNewToken_Ljava_lang_String_Handler", peer.calls.get(0).handler);
        assertArrayEquals(new Object[] {"t-1"}, peer.calls.get(0).arguments);
        assertEquals("GetOnMessageReceived_Lcom_google_firebase_messaging_RemoteMessage_Handler", peer.calls.get(1).handler);
        RemoteMessage received = (RemoteMessage) peer.calls.get(1).arguments[0];
        assertEquals(Map.of("pair", "EUR/USD"), received.getData());
    }
}
