/*
 * Interstitial load callback that passes onAdLoaded's InterstitialAd and onAdFailedToLoad's
 * LoadAdError to managed handlers. It does this through native stubs registered in the static
 * block, after the constructor has activated the managed peer.
 */
package pelvazo;

public class InterstitialCallbackInherit
	extends pelvazo.InterstitialCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line binds one native stub, by name and JNI signature, to the named managed
		// handler.
		__md_methods = 
			"n_onAdLoaded:(Lcom/google/android/gms/ads/interstitial/InterstitialAd;)V:GetOnAdLoadedHandler\n" +
			"n_onAdFailedToLoad:(Lcom/google/android/gms/ads/LoadAdError;)V:GetOnAdFailedToLoad_Lcom_google_android_gms_ads_LoadAdError_Handler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Interstitial.InterstitialCallbackInherit, FXStreet.Mobile.Android", InterstitialCallbackInherit.class, __md_methods);
	}


	public InterstitialCallbackInherit ()
	{
		super ();
		// The check is against the exact class, so a further subclass, which activates its own
		// managed type, doesn't create a second peer.
		if (getClass () == InterstitialCallbackInherit.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Interstitial.InterstitialCallbackInherit, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public void onAdFailedToLoad (com.google.android.gms.ads.LoadAdError error)
	{
		n_onAdFailedToLoad (error);
	}

	private native void n_onAdFailedToLoad (com.google.android.gms.ads.LoadAdError error);


	public void onAdLoaded (com.google.android.gms.ads.interstitial.InterstitialAd ad)
	{
		n_onAdLoaded (ad);
	}

	private native void n_onAdLoaded (com.google.android.gms.ads.interstitial.InterstitialAd ad);

	private java.util.ArrayList refList;
	/**
	 * Lazily created list of strong references, kept for the managed side until
	 * monodroidClearReferences empties it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
