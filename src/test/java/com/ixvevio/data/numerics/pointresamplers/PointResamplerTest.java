/*
 * Checks that the native Double point resampler reduces 100 points to the extremes of each bucket,
 * keeps one point per bucket in Max mode and drops none in None mode. The constructor fills x with
 * 0..99 and y with a repeating 0..6 pattern broken by two spikes, and resample() runs the
 * resampler over the whole range.
 */
package com.ixvevio.data.numerics.pointresamplers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.ResamplingMode;

import java.util.Arrays;

import org.junit.Test;

public class PointResamplerTest
{
    private final ISmartList x = SciListFactory.createSmart(Double.class, 100);
    private final ISciList y = SciListFactory.create(Double.class, 100);

    public PointResamplerTest()
    {
        // 100 points in 4 buckets of 25: a low spike at 30 and a high one at 60.
        for (int i = 0; i < 100; i++)
        {
            x.add((double) i);
            y.add(i == 30 ? -50d : i == 60 ? 50d : (double) (i % 7));
        }
    }

    private Point2DSeries resample(ResamplingMode mode)
    {
        Point2DSeries result = new Point2DSeries();
        IPointResampler resampler = NativePointResamplerFactory.instance().get(Double.class, Double.class);
        // The 4 yields the four buckets of 25 points that the tests trace.
        resampler.execute(result, x, y, mode, new IndexRange(0, 99), false, true, true, 4, 0, 99);
        return result;
    }

    @Test
    public void minMaxKeepsEachBucketsExtremesInOrder()
    {
        Point2DSeries result = resample(ResamplingMode.Auto);
        // Cut to the result's size, since the backing array can be longer.
        int[] kept = Arrays.copyOf(result.indices.getItemsArray(), result.indices.size());
        // Bucket 0..24: min 0 at 0, max 6 at 6; 25..49: min at 30, max 6 at 27; 50..74: min 0 at
        // 56, max at 60; 75..99: max 6 at 76, min 0 at 77.
        assertArrayEquals(new int[]{0, 6, 27, 30, 56, 60, 76, 77}, kept);
        // Result position 3 is source point 30, the low spike.
        assertEquals(-50d, result.yValues.get(3), 0);
        // Position 5 is source point 60, so its x is 60.
        assertEquals(60d, result.xValues.get(5), 0);
    }

    @Test
    public void maxModeKeepsOnePointPerBucket()
    {
        Point2DSeries result = resample(ResamplingMode.Max);
        // These are the first maximum of each bucket: 6 at index 6, 6 at index 27, the spike at
        // 60, and 6 at index 76.
        assertArrayEquals(new int[]{6, 27, 60, 76}, Arrays.copyOf(result.indices.getItemsArray(), result.indices.size()));
    }

    @Test
    public void noReductionKeepsEveryPoint()
    {
        assertEquals(100, resample(ResamplingMode.None).indices.size());
        assertFalse(PointResamplerUtil.requiresReduction(ResamplingMode.Auto, new IndexRange(0, 7), 4));
        // With 4, a range of 0..7 needs no reduction and a range of 0..8 does.
        assertTrue(PointResamplerUtil.requiresReduction(ResamplingMode.Auto, new IndexRange(0, 8), 4));
    }
}
