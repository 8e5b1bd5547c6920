/*
 * Lets a managed-runtime object serve as the charting library's formatted-value provider. The
 * static block registers the native method table with mono.android.Runtime, and each constructor
 * activates the matching managed peer. formatValue then hands the AxisInfo to the native method
 * bound to the managed handler. The reference list keeps Java objects reachable while the managed
 * side needs them.
 */
package crc64102005b745334555;

public class ChartFormattedValueProvider
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.ixvevio.charting.visuals.annotations.IFormattedValueProvider
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry gives the native name, the JNI signature and the managed handler, plus the
		// invoker type that supplies the handler for this interface method.
		__md_methods = 
			"n_formatValue:(Lcom/ixvevio/charting/visuals/axes/AxisInfo;)Ljava/lang/CharSequence;:GetFormatValue_Lcom_ixvevio_charting_visuals_axes_AxisInfo_Handler:IxveVio.Charting.Visuals.Annotations.IFormattedValueProviderInvoker, IxveVio.Android.Charting\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartFormattedValueProvider, FXStreet.Mobile.Android", ChartFormattedValueProvider.class, __md_methods);
	}


	public ChartFormattedValueProvider ()
	{
		super ();
		// The exact-class check skips activation for subclasses, whose own constructors activate
		// their own managed type, so only one peer is created.
		if (getClass () == ChartFormattedValueProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartFormattedValueProvider, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public ChartFormattedValueProvider (int value)
	{
		super ();
		if (getClass () == ChartFormattedValueProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartFormattedValueProvider, FXStreet.Mobile.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}


	public java.lang.CharSequence formatValue (com.ixvevio.charting.visuals.axes.AxisInfo info)
	{
		return n_formatValue (info);
	}

	private native java.lang.CharSequence n_formatValue (com.ixvevio.charting.visuals.axes.AxisInfo info);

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
