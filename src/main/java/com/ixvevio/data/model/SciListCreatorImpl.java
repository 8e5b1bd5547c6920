/*
 * Maps an integer id to a concrete list type: createList returns the plain or FIFO list for that
 * id and createSmartList the matching ISmartList. The id is fixed at construction, and
 * SciListFactory picks it per element type.
 */
package com.ixvevio.data.model;

// Ids 1-7 create FIFO buffers; the others create the plain lists registered in SciListFactory.
final class SciListCreatorImpl implements SciListCreator
{
	/**
	 * Set by SciListFactory; this numbering is separate from the ids used by SciListParcelCreator.
	 */
	public final int classId;

	public SciListCreatorImpl(int classId)
	{
		this.classId = classId;
	}
	
	public final ISciList createList(int capacity)
	{
		switch (classId)
		{
			case 0:
				return new SciDoubleList(capacity);
			case 1:
				return new DoubleFifoBuffer(capacity);
			case 2:
				return new FloatFifoBuffer(capacity);
			case 3:
				return new LongSeriesFifoBuffer(capacity);
			case 4:
				return new IntFifoBuffer(capacity);
			case 5:
				return new ShortFifoBuffer(capacity);
			case 6:
				return new ByteFifoBuffer(capacity);
			case 7:
				return new LongFifoBuffer(capacity);
			case 8:
				return new SciFloatList(capacity);
			case 9:
				return new SciLongList(capacity);
			case 10:
				return new SciIntList(capacity);
			case 11:
				return new SciShortList(capacity);
			case 12:
				return new SciByteList(capacity);
			// Any id not listed, such as the 13 that SciListFactory registers for Date, lands here
			// and yields a SciDateList.
			default:
				return new SciDateList(capacity);
		}
	}

	public final ISmartList createSmartList(int capacity)
	{
		switch (classId)
		{
			case 0:
				return new SciSmartDoubleList(capacity);
			case 1:
				return new SmartDoubleFifoBuffer(capacity);
			case 2:
				return new SmartFloatFifoBuffer(capacity);
			case 3:
				return new SmartLongFifoBuffer(capacity);
			case 4:
				return new SmartIntFifoBuffer(capacity);
			case 5:
				return new SmartShortFifoBuffer(capacity);
			case 6:
				return new SmartByteFifoBuffer(capacity);
			case 7:
				return new SmartDateFifoBuffer(capacity);
			case 8:
				return new SciSmartFloatList(capacity);
			case 9:
				return new SciSmartLongList(capacity);
			case 10:
				return new SciSmartIntList(capacity);
			case 11:
				return new SciSmartShortList(capacity);
			case 12:
				return new SciSmartByteList(capacity);
			// Same fallback as createList: id 13 gives a SciSmartDateList.
			default:
				return new SciSmartDateList(capacity);
		}
	}
	
}
