package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;

public final class PointResamplerUtil
{
    private PointResamplerUtil()
    {
    }

    /**
     * Reduction pays off once the visible points outnumber two per pixel, the most that min-max
     * keeps. None, an undefined range or a viewport with no width never reduce.
     */
    public static boolean requiresReduction(ResamplingMode mode, IndexRange pointRange, int viewportSize)
    {
        if (mode == ResamplingMode.None || viewportSize <= 0 || !pointRange.getIsDefined())
            return false;

        final int count = (Integer) pointRange.getMax() - (Integer) pointRange.getMin() + 1;
        return count > 2 * viewportSize;
    }
}
