/*
 * Keeps shorts in a fixed-capacity ring that, once full, overwrites its oldest item, while callers
 * index it from oldest (0) to newest. With headIndex at -1 the storage is already in order from
 * slot 0. After the ring wraps, headIndex marks the newest slot, and getValue, replaceAt and
 * overwrite map list indexes to slots through FifoBufferFactory.wrapIndex. getItemsArray rotates
 * the storage back into order, and removeRange calls it before shifting anything. Inserts and
 * subList throw UnsupportedOperationException.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

class ShortFifoBuffer extends SciShortBuffer
{
    public static final Parcelable.Creator CREATOR = new SciListParcelCreator(7);

    /**
     * -1 means the storage runs oldest to newest from slot 0; otherwise this is the newest item's
     * slot, and the oldest is in the next slot, modulo count.
     */
    private int headIndex = -1;
    // The number of items held, and a counter bumped on each change.
    protected int count;
    protected int version;
    private final int capacity;
    /**
     * Holds the smaller segment while getItemsArray rotates the storage; it is sized capacity / 2.
     */
    private short[] tempBuffer;

    /**
     * Once the ring is full or wrapped, headIndex steps forward mod capacity and the item replaces
     * the oldest. Example, capacity 4 holding a,b,c,d unwrapped: headIndex becomes 0, e goes to
     * slot 0, and wrapIndex then reads b,c,d,e.
     */
    @Override
    protected void add(short item)
    {
        // Until the buffer wraps, items are written right after the last one
        int index = count;
        if (headIndex >= 0 || count == capacity) {
            ++headIndex;
            headIndex = headIndex % capacity;
            if (headIndex > count)
                headIndex = count;
            index = headIndex;
        }

        items[index] = item;
        count = Math.min(count + 1, capacity);
        ++version;
    }

    @Override
    protected short replaceAt(int index, short item)
    {
        int idx = FifoBufferFactory.wrapIndex(index, count, headIndex);
        short existing = items[idx];
        items[idx] = item;
        ++version;
        return existing;
    }

    @Override
    protected final void overwrite(short[] items, int index, int amount)
    {
        int newIndex = FifoBufferFactory.wrapIndex(index, count, headIndex);
        int newEndIndex = FifoBufferFactory.wrapIndex(index + amount, count, headIndex);

        // The range wraps past the end of the buffer, so it is copied in two parts
        if (newEndIndex <= newIndex) {
            // Wrapped range, e.g. count 4, headIndex 1, index 1, amount 2: the start slot is
            // (1+1+1)%4 = 3 and the end slot is (1+1+3)%4 = 1, so one item lands in slot 3 and one
            // in slot 0.
            int firstPartCount = count - newIndex;
            System.arraycopy(items, 0, this.items, newIndex, firstPartCount);
            System.arraycopy(items, firstPartCount, this.items, 0, newEndIndex);
        } else {
            System.arraycopy(items, 0, this.items, newIndex, amount);
        }
        ++version;
    }

    /**
     * Returns the live storage array. When the ring is wrapped it is first rotated in place so
     * slot 0 holds the oldest item, which lets headIndex go back to -1.
     */
    @Override
    public final short[] getItemsArray()
    {
        if (headIndex >= 0) {
            int newHeadIndex = headIndex + 1;
            int newTailIndex = count - newHeadIndex;

            if (newHeadIndex < newTailIndex) {
                System.arraycopy(items, 0, tempBuffer, 0, newHeadIndex);
                System.arraycopy(items, newHeadIndex, items, 0, newTailIndex);
                System.arraycopy(tempBuffer, 0, items, newTailIndex, newHeadIndex);

                java.util.Arrays.fill(tempBuffer, 0 , newHeadIndex, (short) 0);
            } else {
                // Example, count 4, headIndex 1, storage e,f,c,d: c,d go to tempBuffer, e,f move
                // to slots 2..3, and c,d return to slots 0..1, giving c,d,e,f.
                System.arraycopy(items, newHeadIndex, tempBuffer, 0, newTailIndex);
                System.arraycopy(items, 0, items, newTailIndex, newHeadIndex);

                System.arraycopy(tempBuffer, 0, items, 0, newTailIndex);

                java.util.Arrays.fill(tempBuffer, 0, newTailIndex, (short) 0);
            }
            headIndex = -1;
        }
        return items;
    }

    @Override
    public final void getDoubleValues(IntegerValues indexValues, DoubleValues output)
    {
        final int numValues = indexValues.size();
        output.setSize(numValues);
        double[] doubleValues = output.getItemsArray();
        int[] indices = indexValues.getItemsArray();
        SciListUtil.instance().getValues(items, headIndex, doubleValues, indices, numValues);
    }

    /**
     * The count parameter, the number of values to read, hides the field here.
     */
    @Override
    public final void getDoubleValues(DoubleValues output, int startIndex, int count)
    {
        output.setSize(count);
        double[] doubleValues = output.getItemsArray();
        SciListUtil.instance().getValues(items, headIndex, doubleValues, startIndex, count);
    }

    /**
     * Handles three cases: more than capacity, room before the storage end, or a split across that
     * end. The items parameter hides the storage field.
     */
    @Override
    protected void append(short[] items, int amount)
    {
        int startIndex = count;
        if (headIndex >= 0 || count == capacity) {
            ++headIndex;
            headIndex = headIndex % capacity;
            if (headIndex > count)
                headIndex = count;
            startIndex = headIndex;
        }

        final int availFromHeadIndex = capacity - startIndex;
        if (amount > capacity) {
            // Example, capacity 4, amount 6: only input items 2..5 are kept, in slots 0..3, and
            // the ring is left unwrapped.
            System.arraycopy(items, amount - capacity, this.items, 0, capacity);
            headIndex = -1;
            count = capacity;

            ++version;
            return;
        }

        if (amount < availFromHeadIndex) {
            System.arraycopy(items, 0, this.items, startIndex, amount);

            count = Math.min(count + amount, capacity);
            // headIndex stays -1 until the buffer wraps; after that it ends on the last slot written.
            headIndex = headIndex >= 0 ? startIndex + amount : 0;
            --headIndex;

            ++version;
            return;
        }

        // Example, capacity 8, count 6 unwrapped, amount 4: two items fill slots 6..7 and two fill
        // slots 0..1. headIndex ends at 1, so the oldest is slot 2. If amount exactly reaches the
        // end, headIndex ends at -1.
        final int remainingCount = amount - availFromHeadIndex;
        System.arraycopy(items, 0, this.items, startIndex, availFromHeadIndex);
        System.arraycopy(items, availFromHeadIndex, this.items, 0, remainingCount);

        count = Math.min(count + amount, capacity);
        headIndex = remainingCount;
        --headIndex;

        ++version;
    }

    @Override
    protected boolean insertArray(short[] items, int index, int amount)
    {
        throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
    }

    @Override
    protected boolean insertAt(int index, short item)
    {
        throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
    }

    @Override
    protected final short getValue(int index)
    {
        // With count 5 and headIndex 2, index 0 maps to slot 3 and index 3 maps to slot 1.
        int idx = FifoBufferFactory.wrapIndex(index, count, headIndex);
        return items[idx];
    }

    @Override
    public void removeRange(int index, int amount)
    {
        // Unrolls the ring first, so a removal never leaves a wrapped buffer that is not full.
        getItemsArray();
        int newIndex = FifoBufferFactory.wrapIndex(index, count, headIndex);
        int newEndIndex = FifoBufferFactory.wrapIndex(index + amount, count, headIndex);

        // First case is where the "To Index" wraps around to zero. A simple copy should suffice
        int newCount = count - amount;
        if (newEndIndex < newIndex) {
            headIndex -= newEndIndex;
            System.arraycopy(items, newEndIndex, items, 0, newCount);
        }
        // Second case is continuous - a regular shift back should suffice
        else {
            // Example, count 6, index 1, amount 2: slots 3..5 move to 1..3, slots 4..5 are zeroed,
            // and count becomes 4.
            System.arraycopy(items, newEndIndex, items, newIndex, count - newEndIndex);
        }

        java.util.Arrays.fill(items, newCount, count, (short) 0);
        count = newCount;
        ++version;
    }

    public ShortFifoBuffer(int maxDataPoints)
    {
        super(maxDataPoints);
        this.capacity = maxDataPoints;
        tempBuffer = new short[maxDataPoints / 2];
    }

    @Override
    public int size()
    {
        return count;
    }

    @Override
    public void clear()
    {
        // An empty clear changes nothing, not even version.
        if (count > 0) {
            java.util.Arrays.fill(items, 0, count, (short) 0);
            count = 0;
            headIndex = -1;
            ++version;
        }
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // capacity, then headIndex, follow the base class's data, so a matching reader must take
        // them in that order.
        super.writeToParcel(out, flags);
        out.writeInt(capacity);
        out.writeInt(headIndex);
    }
}
