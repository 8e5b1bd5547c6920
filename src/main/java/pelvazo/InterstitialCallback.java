package pelvazo;

public class InterstitialCallback
	extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The managed base overrides no Java method itself: its load callbacks are bound by
		// InterstitialCallbackInherit under that class's own managed type.
		__md_methods = 
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Interstitial.InterstitialCallback, FXStreet.Mobile.Android", InterstitialCallback.class, __md_methods);
	}


	public InterstitialCallback ()
	{
		super ();
		// Only the exact class activates its managed peer; InterstitialCallbackInherit activates
		// its own type.
		if (getClass () == InterstitialCallback.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Interstitial.InterstitialCallback, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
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
