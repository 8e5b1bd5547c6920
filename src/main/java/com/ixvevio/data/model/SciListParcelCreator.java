/*
 * Parcelable.Creator keyed by an int id; each list class holds one as its CREATOR with its own id,
 * and newArray uses that id to return an array of the matching class.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SciListParcelCreator implements Parcelable.Creator
{

	
	/**
	 * Fixed per instance; selects the array type in newArray.
	 */
	public final int classId;

	public SciListParcelCreator(int classId)
	{
		this.classId = classId;
	}
	
	@Override
	public final Object createFromParcel(Parcel pc)
	{
		return null;
	}

	@Override
	public final Object[] newArray(int size)
	{
		// Ids 0..26 are listed; 27, used by SciSmartShortList, and any other id fall to the
		// default. The numbering differs from SciListCreatorImpl: here 0 is SciByteList, there it
		// is SciDoubleList.
		switch (this.classId)
		{
				case 0:
					return new SciByteList[size];
				case 1:
					return new ByteFifoBuffer[size];
				case 2:
					return new LongFifoBuffer[size];
				case 3:
					return new DoubleFifoBuffer[size];
				case 4:
					return new FloatFifoBuffer[size];
				case 5:
					return new IntFifoBuffer[size];
				case 6:
					return new LongSeriesFifoBuffer[size];
				case 7:
					return new ShortFifoBuffer[size];
				case 8:
					return new SmartByteFifoBuffer[size];
				case 9:
					return new SmartDateFifoBuffer[size];
				case 10:
					return new SmartDoubleFifoBuffer[size];
				case 11:
					return new SmartFloatFifoBuffer[size];
				case 12:
					return new SmartIntFifoBuffer[size];
				case 13:
					return new SmartLongFifoBuffer[size];
				case 14:
					return new SmartShortFifoBuffer[size];
				case 15:
					return new SciDateList[size];
				case 16:
					return new SciDoubleList[size];
				case 17:
					return new SciFloatList[size];
				case 18:
					return new SciIntList[size];
				case 19:
					return new SciLongList[size];
				case 20:
					return new SciShortList[size];
				case 21:
					return new SciSmartByteList[size];
				case 22:
					return new SciSmartDateList[size];
				case 23:
					return new SciSmartDoubleList[size];
				case 24:
					return new SciSmartFloatList[size];
				case 25:
					return new SciSmartIntList[size];
				case 26:
					return new SciSmartLongList[size];
			default:
				return new SciSmartShortList[size];
		}
	}

}
