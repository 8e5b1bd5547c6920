/*
 * Receives the UMP failure callback for loading a consent form and passes its FormError to a
 * native handler in a managed peer. Static registration binds the handler. The constructor
 * activates the peer when this exact class is created.
 */
package velnotor;

public class GoogleUMPFormLoadFailureListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Here the invoker is nested in the managed UserMessagingPlatform type, written with a
		// slash, matching the Java listener nested in UserMessagingPlatform.
		__md_methods = 
			"n_onConsentFormLoadFailure:(Lcom/google/android/ump/FormError;)V:GetOnConsentFormLoadFailure_Lcom_google_android_ump_FormError_Handler:Xamarin.Google.UserMesssagingPlatform.UserMessagingPlatform/IOnConsentFormLoadFailureListenerInvoker, Xamarin.Google.UserMessagingPlatform\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPFormLoadFailureListener, FXStreet.Mobile.Android", GoogleUMPFormLoadFailureListener.class, __md_methods);
	}


	public GoogleUMPFormLoadFailureListener ()
	{
		super ();
		if (getClass () == GoogleUMPFormLoadFailureListener.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPFormLoadFailureListener, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConsentFormLoadFailure (com.google.android.ump.FormError error)
	{
		// error is forwarded unchanged, including null, with no Java-side checks.
		n_onConsentFormLoadFailure (error);
	}

	private native void n_onConsentFormLoadFailure (com.google.android.ump.FormError error);

	/**
	 * Keeps runtime-added objects reachable; it is created on the first add, and clearing keeps
	 * the list.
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
