/*
 * Receives the UMP callback for a successfully loaded consent form and passes the ConsentForm to a
 * native handler in a managed peer. Static registration binds the handler, and the constructor
 * activates the peer only when the class is exactly this one.
 */
package velnotor;

public class GoogleUMPFormLoadSuccessListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature takes one ConsentForm and returns void; the last field names the
		// managed invoker nested in UserMessagingPlatform.
		__md_methods = 
			"n_onConsentFormLoadSuccess:(Lcom/google/android/ump/ConsentForm;)V:GetOnConsentFormLoadSuccess_Lcom_google_android_ump_ConsentForm_Handler:Xamarin.Google.UserMesssagingPlatform.UserMessagingPlatform/IOnConsentFormLoadSuccessListenerInvoker, Xamarin.Google.UserMessagingPlatform\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPFormLoadSuccessListener, FXStreet.Mobile.Android", GoogleUMPFormLoadSuccessListener.class, __md_methods);
	}


	public GoogleUMPFormLoadSuccessListener ()
	{
		super ();
		if (getClass () == GoogleUMPFormLoadSuccessListener.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPFormLoadSuccessListener, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConsentFormLoadSuccess (com.google.android.ump.ConsentForm form)
	{
		// The loaded form is handed over unchanged; showing it or keeping it is left to the
		// managed handler.
		n_onConsentFormLoadSuccess (form);
	}

	private native void n_onConsentFormLoadSuccess (com.google.android.ump.ConsentForm form);

	/**
	 * Reference holder filled by the runtime, created on the first add and cleared in place.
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
