/*
 * Numeric axis label provider whose two formatting methods are answered by managed code.
 * Registration in the static block binds the native stubs. Each constructor activates the managed
 * peer with type strings matching its arguments. formatLabel and formatCursorLabel each forward
 * the Comparable value unchanged, and a reference list pins Java objects for the managed side.
 */
package crc64102005b745334555;

public class ChartNumericLabelProvider
	extends com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are two entries, one per overridden method, each mapping a native stub and its JNI
		// signature to a managed handler name.
		__md_methods = 
			"n_formatCursorLabel:(Ljava/lang/Comparable;)Ljava/lang/CharSequence;:GetFormatCursorLabel_Ljava_lang_Comparable_Handler\n" +
			"n_formatLabel:(Ljava/lang/Comparable;)Ljava/lang/CharSequence;:GetFormatLabel_Ljava_lang_Comparable_Handler\n" +
			"";
		mono.android.Runtime.register ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartNumericLabelProvider, FXStreet.Mobile.Android", ChartNumericLabelProvider.class, __md_methods);
	}


	public ChartNumericLabelProvider ()
	{
		super ();
		if (getClass () == ChartNumericLabelProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartNumericLabelProvider, FXStreet.Mobile.Android", "", this, new java.lang.Object[] {  });
	}


	public ChartNumericLabelProvider (int value)
	{
		super ();
		// The type string "System.Int32, mscorlib" selects the managed constructor taking an int,
		// and value is passed as its single argument.
		if (getClass () == ChartNumericLabelProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartNumericLabelProvider, FXStreet.Mobile.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}


	public ChartNumericLabelProvider (com.ixvevio.charting.numerics.labelProviders.ILabelFormatter formatter)
	{
		// The formatter reaches the superclass first, so the Java side is set up before the
		// managed peer is activated with the same object.
		super (formatter);
		if (getClass () == ChartNumericLabelProvider.class)
			mono.android.TypeManager.Activate ("FXStreet.Mobile.Droid.LiveChart.Providers.ChartNumericLabelProvider, FXStreet.Mobile.Android", "IxveVio.Charting.Numerics.LabelProviders.ILabelFormatter, IxveVio.Android.Charting", this, new java.lang.Object[] { formatter });
	}


	public java.lang.CharSequence formatCursorLabel (java.lang.Comparable comparable)
	{
		return n_formatCursorLabel (comparable);
	}

	private native java.lang.CharSequence n_formatCursorLabel (java.lang.Comparable comparable);


	public java.lang.CharSequence formatLabel (java.lang.Comparable comparable)
	{
		return n_formatLabel (comparable);
	}

	private native java.lang.CharSequence n_formatLabel (java.lang.Comparable comparable);

	private java.util.ArrayList refList;
	/**
	 * Stores obj so the Java garbage collector keeps it alive; the list is created on first use.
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
