/*
 * Throwable that stands for one thread's trace on the managed side, built with a message and an
 * optional cause. Construction follows the same order as AnrError: super(...) first, then peer
 * activation when the class is exactly this one. fillInStackTrace is forwarded to a native
 * handler. The AnrError constructor that takes this type passes an instance of it on to its
 * managed peer.
 */
package evletix;

public class AnrError_ThreadTrace_Thread
	extends java.lang.Throwable
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_fillInStackTrace:()Ljava/lang/Throwable;:GetFillInStackTraceHandler\n" +
			"";
		// In the managed name, + joins nested types; the Java class name writes the same path with
		// underscores.
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Services.Externals.AnrError+ThreadTrace+Thread, FXStreet.Mobile.Android", AnrError_ThreadTrace_Thread.class, __md_methods);
	}


	public AnrError_ThreadTrace_Thread (java.lang.String message)
	{
		super (message);
		if (getClass () == AnrError_ThreadTrace_Thread.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError+ThreadTrace+Thread, FXStreet.Mobile.Android", "System.String, mscorlib", this, new java.lang.Object[] { message });
	}


	public AnrError_ThreadTrace_Thread (java.lang.String message, java.lang.Throwable cause)
	{
		super (message, cause);
		// The signature lists managed types in argument order, separated by a colon: the string
		// first, then the throwable.
		if (getClass () == AnrError_ThreadTrace_Thread.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError+ThreadTrace+Thread, FXStreet.Mobile.Android", "System.String, mscorlib:Java.Lang.Throwable, Mono.Android", this, new java.lang.Object[] { message, cause });
	}


	@Override
	public java.lang.Throwable fillInStackTrace ()
	{
		return n_fillInStackTrace ();
	}

	private native java.lang.Throwable n_fillInStackTrace ();

	/**
	 * Holds objects added by the runtime so they stay reachable; it is created on the first add.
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
