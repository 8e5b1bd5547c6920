/*
 * Google Mobile Ads full-screen content callback whose shown, failed-to-show and dismissed events
 * are handled in managed code. The static block registers the three native stubs, and the
 * constructor activates the managed peer. Each override forwards straight to its stub, passing the
 * AdError on failure. The reference list holds Java objects the managed peer relies on.
 */
package pelvazo;

public class FullScreenCallback
	extends com.google.android.gms.ads.FullScreenContentCallback
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAdShowedFullScreenContent:()V:GetOnAdShowedFullScreenContentHandler\n" +
			"n_onAdFailedToShowFullScreenContent:(Lcom/google/android/gms/ads/AdError;)V:GetOnAdFailedToShowFullScreenContent_Lcom_google_android_gms_ads_AdError_Handler\n" +
			"n_onAdDismissedFullScreenContent:()V:GetOnAdDismissedFullScreenContentHandler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Interstitial.FullScreenCallback, FXStreet.Mobile.Android", FullScreenCallback.class, __md_methods);
	}


	public FullScreenCallback ()
	{
		super ();
		// Activation runs only for exact instances; a subclass activates its own managed type
		// instead.
		if (getClass () == FullScreenCallback.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Interstitial.FullScreenCallback, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public void onAdDismissedFullScreenContent ()
	{
		n_onAdDismissedFullScreenContent ();
	}

	private native void n_onAdDismissedFullScreenContent ();


	public void onAdFailedToShowFullScreenContent (com.google.android.gms.ads.AdError error)
	{
		n_onAdFailedToShowFullScreenContent (error);
	}

	private native void n_onAdFailedToShowFullScreenContent (com.google.android.gms.ads.AdError error);


	public void onAdShowedFullScreenContent ()
	{
		n_onAdShowedFullScreenContent ();
	}

	private native void n_onAdShowedFullScreenContent ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops the strong references so the Java collector may reclaim those objects; a list
	 * that was never created stays null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
