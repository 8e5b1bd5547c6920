/*
 * Provides a view outline computed in the Mono managed runtime, built with no argument or with a
 * radius. The static block registers the class and its native getOutline mapping; each constructor
 * then activates the matching managed object, and getOutline forwards to native code.
 */
package syvalio;

public class RoundedCornersEffect_RoundedOutlineProvider
	extends android.view.ViewOutlineProvider
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getOutline:(Landroid/view/View;Landroid/graphics/Outline;)V:GetGetOutline_Landroid_view_View_Landroid_graphics_Outline_Handler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Effects.RoundedCornersEffect+RoundedOutlineProvider, FXStreet.Mobile.Android", RoundedCornersEffect_RoundedOutlineProvider.class, __md_methods);
	}


	public RoundedCornersEffect_RoundedOutlineProvider ()
	{
		super ();
		if (getClass () == RoundedCornersEffect_RoundedOutlineProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Effects.RoundedCornersEffect+RoundedOutlineProvider, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public RoundedCornersEffect_RoundedOutlineProvider (double radius)
	{
		super ();
		// The radius is boxed into the argument array and paired with a type signature string, so
		// the runtime can pick the managed constructor that takes a double.
		if (getClass () == RoundedCornersEffect_RoundedOutlineProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Effects.RoundedCornersEffect+RoundedOutlineProvider, FXStreet.Mobile.Android", "System.Double, mscorlib", this, new java.lang.Object[] { radius });
	}


	public void getOutline (android.view.View view, android.graphics.Outline outline)
	{
		n_getOutline (view, outline);
	}

	private native void n_getOutline (android.view.View view, android.graphics.Outline outline);

	private java.util.ArrayList refList;
	/**
	 * Keeps the object reachable from Java in a lazily created list until monodroidClearReferences
	 * empties it.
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
