/*
 * Receives the UMP success callback for a consent-information update and forwards it to a native
 * handler in a managed peer. The static block registers the handler, and the constructor activates
 * the peer only for this exact class.
 */
package velnotor;

public class GoogleUMPConsentUpdateSuccessListener
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature ()V means the callback takes no arguments and returns nothing; the last
		// field names the managed invoker type.
		__md_methods = 
			"n_onConsentInfoUpdateSuccess:()V:GetOnConsentInfoUpdateSuccessHandler:Xamarin.Google.UserMesssagingPlatform.IConsentInformationOnConsentInfoUpdateSuccessListenerInvoker, Xamarin.Google.UserMessagingPlatform\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentUpdateSuccessListener, FXStreet.Mobile.Android", GoogleUMPConsentUpdateSuccessListener.class, __md_methods);
	}


	public GoogleUMPConsentUpdateSuccessListener ()
	{
		super ();
		if (getClass () == GoogleUMPConsentUpdateSuccessListener.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Application.Platforms.GoogleUMPConsentUpdateSuccessListener, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConsentInfoUpdateSuccess ()
	{
		// Nothing is passed across, so the managed side learns only that the update succeeded.
		n_onConsentInfoUpdateSuccess ();
	}

	private native void n_onConsentInfoUpdateSuccess ();

	/**
	 * Holds runtime-added references; it is created on the first add.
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
