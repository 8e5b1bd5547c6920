/*
 * Supplies a view outline computed in the Mono managed runtime. The static block registers the
 * class and its native method table with that runtime, the constructor activates the matching
 * managed object, and every getOutline call is forwarded to native code. A lazily created list
 * holds objects passed in so they stay reachable until cleared.
 */
package syvalio;

public class RoundImageEffect_CornerRadiusOutlineProvider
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
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.Effects.RoundImageEffect+CornerRadiusOutlineProvider, FXStreet.Mobile.Android", RoundImageEffect_CornerRadiusOutlineProvider.class, __md_methods);
	}


	public RoundImageEffect_CornerRadiusOutlineProvider ()
	{
		super ();
		// Activation runs only for this exact class, so constructing a subclass does not activate
		// this type's managed object.
		if (getClass () == RoundImageEffect_CornerRadiusOutlineProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.Effects.RoundImageEffect+CornerRadiusOutlineProvider, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public void getOutline (android.view.View view, android.graphics.Outline outline)
	{
		n_getOutline (view, outline);
	}

	private native void n_getOutline (android.view.View view, android.graphics.Outline outline);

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
