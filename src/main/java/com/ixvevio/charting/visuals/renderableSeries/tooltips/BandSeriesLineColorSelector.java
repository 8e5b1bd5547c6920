package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;

/**
 * Colour selector keyed by classId: 0 picks the y line's colour, and any other value picks the y1
 * line's colour.
 */
final class BandSeriesLineColorSelector implements BandSeriesTooltip.BandSeriesColorSelector
{
    public final int classId;

    public BandSeriesLineColorSelector(int classId)
    {
        this.classId = classId;
    }

    @Override
    public final int selectColorFrom(BandSeriesInfo bandSeriesInfo)
    {
        switch (this.classId)
        {
            case 0:
                return bandSeriesInfo.seriesColor;
            default:
                return bandSeriesInfo.y1SeriesColor;
        }
    }
}
