package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

/**
 * Implementations fill destXValues and destYValues from srcValues, limited to indexRange and
 * guided by pointsCount and the two size hints.
 */
public interface IPointResampler
{
    void execute(final Point2DSeries srcValues, final ISmartList destXValues, final ISciList destYValues,
            final ResamplingMode resamplingMode, final IndexRange indexRange, final boolean isAppendOnly,
            final boolean skipNaN, final boolean isDescending, final int pointsCount, double approxSizeNeeded,
            double dataDomainWidth);
}
