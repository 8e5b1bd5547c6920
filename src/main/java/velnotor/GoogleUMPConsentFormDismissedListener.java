/*
 * Receives the UMP consent form's dismissed callback and hands its FormError to a native handler
 * in a managed peer. Static registration binds that handler, and the constructor activates the
 * peer only when this exact class is instantiated.
 */
package velnotor;

public class GoogleUMPConsentFormDismissedListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// After name, JNI signature and handler, the fourth field names the managed invoker type
		// of the listener interface that supplies the handler.
		__md_methods = 
			"n_onConsentFormDismissed:(Lcom/google/android/ump/FormError;)V:GetOnConsentFormDismissed_Lcom_google_android_ump_FormError_Handler:Xamarin.Google.UserMesssagingPlatform.IConsentFormOnConsentFormDismissedListenerInvoker, Xamarin.Google.UserMessagingPlatform\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentFormDismissedListener, FXStreet.Mobile.Android", GoogleUMPConsentFormDismissedListener.class, __md_methods);
	}


	public GoogleUMPConsentFormDismissedListener ()
	{
		super ();
		if (getClass () == GoogleUMPConsentFormDismissedListener.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentFormDismissedListener, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConsentFormDismissed (com.google.android.ump.FormError error)
	{
		// error is forwarded unchanged, null included, with no Java-side handling.
		n_onConsentFormDismissed (error);
	}

	private native void n_onConsentFormDismissed (com.google.android.ump.FormError error);

	/**
	 * Keeps objects added by the runtime reachable; it is created on the first add, and clearing
	 * keeps the list.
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
