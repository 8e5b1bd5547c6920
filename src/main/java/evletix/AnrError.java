/*
 * Error type whose construction and stack-trace filling are delegated to a managed peer. The
 * static block binds fillInStackTrace to a native handler. Each constructor calls the matching
 * superclass constructor, then activates the peer with a colon-separated list of managed parameter
 * types and the same arguments. Throwable constructors call fillInStackTrace, so the native
 * handler runs during super(...), before Activate.
 */
package evletix;

public class AnrError
	extends java.lang.Error
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_fillInStackTrace:()Ljava/lang/Throwable;:GetFillInStackTraceHandler\n" +
			"";
		// The static initializer runs before the first instance is built, so registration precedes
		// every native call.
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Services.Externals.AnrError, FXStreet.Mobile.Android", AnrError.class, __md_methods);
	}


	public AnrError ()
	{
		super ();
		if (getClass () == AnrError.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public AnrError (java.lang.String message)
	{
		super (message);
		if (getClass () == AnrError.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError, FXStreet.Mobile.Android", "System.String, mscorlib", this, new java.lang.Object[] { message });
	}


	public AnrError (java.lang.String message, java.lang.Throwable cause)
	{
		super (message, cause);
		// The signature string names managed types in argument order: first the message string,
		// then the throwable.
		if (getClass () == AnrError.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError, FXStreet.Mobile.Android", "System.String, mscorlib:Java.Lang.Throwable, Mono.Android", this, new java.lang.Object[] { message, cause });
	}


	/**
	 * The thread trace and duration reach only the managed peer; the Java Error itself gets no
	 * message or cause from them.
	 */
	public AnrError (evletix.AnrError_ThreadTrace_Thread thread, long duration)
	{
		super ();
		if (getClass () == AnrError.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Services.Externals.AnrError, FXStreet.Mobile.Android", "FXStreet.Mobile.Droid.Services.Externals.AnrError+ThreadTrace+Thread, FXStreet.Mobile.Android:System.Int64, mscorlib", this, new java.lang.Object[] { thread, duration });
	}


	@Override
	public java.lang.Throwable fillInStackTrace ()
	{
		// The managed handler's return value becomes the result, and the default Java trace
		// capture in the superclass is not called here.
		return n_fillInStackTrace ();
	}

	private native java.lang.Throwable n_fillInStackTrace ();

	/**
	 * Lazily created holder for references added by the runtime; clearing empties it without
	 * dropping the list.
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
