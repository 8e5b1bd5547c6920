/*
 * Thread whose body runs in managed code: run forwards to a native handler, so start executes that
 * handler on the new thread. Each constructor builds a plain Thread and activates the managed
 * peer. The optional interval is passed only to the peer.
 */
package evletix;

public class AnrWatchDog
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Services.Externals.AnrWatchDog, FXStreet.Mobile.Android", AnrWatchDog.class, __md_methods);
	}


	public AnrWatchDog ()
	{
		super ();
		if (getClass () == AnrWatchDog.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrWatchDog, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public AnrWatchDog (int interval)
	{
		super ();
		// interval is boxed to Integer in the argument array and matched to the managed Int32
		// named in the signature string.
		if (getClass () == AnrWatchDog.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrWatchDog, FXStreet.Mobile.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { interval });
	}


	@Override
	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	/**
	 * Reference holder filled by the runtime, created on first use.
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
