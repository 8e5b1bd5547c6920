package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

/**
 * Implementations fill destination from xValues and yValues, limited to indexRange and reduced to
 * fit viewportSize pixels between the visible xMin and xMax.
 */
public interface IPointResampler
{
    void execute(final Point2DSeries destination, final ISmartList xValues, final ISciList yValues,
            final ResamplingMode resamplingMode, final IndexRange indexRange, final boolean isCategoryAxis,
            final boolean isSortedAscending, final boolean isEvenlySpaced, final int viewportSize, double xMin,
            double xMax);
}
