/*
 * Receives the UMP failure callback for a consent-information update and forwards its FormError to
 * a native handler in a managed peer. The static block registers the handler with the Mono
 * runtime. The constructor then activates the peer for this exact class.
 */
package velnotor;

public class GoogleUMPConsentUpdateFailureListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The trailing field names the managed invoker type of the
		// OnConsentInfoUpdateFailureListener interface that supplies the handler.
		__md_methods = 
			"n_onConsentInfoUpdateFailure:(Lcom/google/android/ump/FormError;)V:GetOnConsentInfoUpdateFailure_Lcom_google_android_ump_FormError_Handler:Xamarin.Google.UserMesssagingPlatform.IConsentInformationOnConsentInfoUpdateFailureListenerInvoker, Xamarin.Google.UserMessagingPlatform\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentUpdateFailureListener, FXStreet.Mobile.Android", GoogleUMPConsentUpdateFailureListener.class, __md_methods);
	}


	public GoogleUMPConsentUpdateFailureListener ()
	{
		super ();
		if (getClass () == GoogleUMPConsentUpdateFailureListener.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentUpdateFailureListener, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConsentInfoUpdateFailure (com.google.android.ump.FormError error)
	{
		// The FormError passes through unchanged; any inspection of it happens in managed code.
		n_onConsentInfoUpdateFailure (error);
	}

	private native void n_onConsentInfoUpdateFailure (com.google.android.ump.FormError error);

	/**
	 * Reference holder filled by the runtime; it is created on the first add and cleared in place.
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
