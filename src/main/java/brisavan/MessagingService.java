/*
 * Bridges Firebase Cloud Messaging callbacks into a managed Mono peer. The static block registers
 * the class with the Mono runtime. The constructor then activates the peer, and each overridden
 * callback hands its argument straight to a native method that the managed side implements.
 */
package brisavan;

public class MessagingService
	extends com.google.firebase.messaging.FirebaseMessagingService
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is name:JNI signature:handler and ends with a newline; the two entries must
		// match the two native methods declared below.
		__md_methods = 
			"n_onNewToken:(Ljava/lang/String;)V:GetOnNewToken_Ljava_lang_String_Handler\n" +
			"n_onMessageReceived:(Lcom/google/firebase/messaging/RemoteMessage;)V:GetOnMessageReceived_Lcom_google_firebase_messaging_RemoteMessage_Handler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Services.MessagingService, FXStreet.Mobile.Android", MessagingService.class, __md_methods);
	}


	public MessagingService ()
	{
		super ();
		// Only an instance of exactly this class activates its peer here; for a subclass the test
		// is false and the subclass constructor does its own activation.
		if (getClass () == MessagingService.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.MessagingService, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onNewToken (java.lang.String token)
	{
		// The token goes to managed code unchanged, with no Java-side check for null or empty.
		n_onNewToken (token);
	}

	private native void n_onNewToken (java.lang.String token);


	@Override
	public void onMessageReceived (com.google.firebase.messaging.RemoteMessage message)
	{
		n_onMessageReceived (message);
	}

	private native void n_onMessageReceived (com.google.firebase.messaging.RemoteMessage message);

	/**
	 * Keeps objects added by the runtime reachable from this instance; it is created on the first
	 * add, and clearing keeps the emptied list for reuse.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
