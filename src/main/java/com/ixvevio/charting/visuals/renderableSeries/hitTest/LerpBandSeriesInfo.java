/*
 * Refines a band series hit-test result so it reports the y and y1 values where both drawn lines
 * cross the touch x, not the values of the nearest stored point. After the base update, it finds
 * the valid rendered points on either side of the matched point. For a digital line it holds the
 * lower-index point's values; otherwise it interpolates y and y1 between the two points. The pixel
 * results go into xyCoordinate and xy1Coordinate, with axes swapped on vertical charts. They are
 * then converted back through the render pass's coordinate calculators into xValue, yValue and
 * y1Value.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class LerpBandSeriesInfo extends BandSeriesInfo
{
    public LerpBandSeriesInfo(FastBandRenderableSeries xySeries)
    {
        super(xySeries);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean hasMatch)
    {
        // The base update runs first, so its fields are overwritten only when a pair of neighbours
        // is found below; otherwise they keep what it set.
        super.update(hitTestInfo, hasMatch);

        if (hasMatch)
        {
            // A null data series passes this cast and is then caught by the null check that
            // follows.
            final IDataSeries dataSeries = (IXyyDataSeriesValues) ((FastBandRenderableSeries) renderableSeries).getDataSeries();
            final BandRenderPassData renderPassData = (BandRenderPassData) ((FastBandRenderableSeries) renderableSeries).getCurrentRenderPassData();

            // An empty hit, a series not yet rendered or a series without data skips the
            // refinement entirely.
            if (!hitTestInfo.isEmpty() && renderPassData != null && dataSeries != null)
            {
                final boolean isDigitalLine = renderPassData.isDigitalLine;
                final float hitX = hitTestInfo.hitTestPoint.x;
                final FloatValues xCoords = renderPassData.xCoords;
                final FloatValues yCoords = renderPassData.yCoords;
                final FloatValues y1Coords = renderPassData.y1Coords;
                final int pointIndex = hitTestInfo.pointSeriesIndex;
                final boolean closeGaps = renderPassData.closeGaps;

                // Both searches start from the matched render index and the touch x; -1 from
                // either one means there is no pair to read between, and the block below is
                // skipped.
                final int previousIndex = HitTestCalculator.findPreviousValidIndex(xCoords, yCoords, hitX, pointIndex, closeGaps);
                final int nextIndex = HitTestCalculator.findNextValidIndex(xCoords, yCoords, hitX, pointIndex, closeGaps);

                if (previousIndex != -1 && nextIndex != -1)
                {
                    float seriesYCoord;
                    float seriesY1Coord;

                    // A digital line stays flat until the next point, so the lower of the two
                    // indices supplies the value: previousIndex 4 with nextIndex 5 reads point 4,
                    // while a nextIndex that is not greater reads nextIndex.
                    if (isDigitalLine)
                    {
                        if (nextIndex > previousIndex)
                        {
                            seriesYCoord = yCoords.get(previousIndex);
                            seriesY1Coord = y1Coords.get(previousIndex);
                        }
                        else
                        {
                            seriesYCoord = yCoords.get(nextIndex);
                            seriesY1Coord = y1Coords.get(nextIndex);
                        }
                    }
                    else
                    {
                        final float xCoord0 = xCoords.get(previousIndex);
                        final float xCoord1 = xCoords.get(nextIndex);

                        // y and y1 share the same x endpoints, so both lines are read at the same
                        // hitX.
                        seriesYCoord =
                                HitTestCalculator.interpolate(hitX, xCoord0, yCoords.get(previousIndex), xCoord1, yCoords.get(nextIndex));

                        seriesY1Coord =
                                HitTestCalculator.interpolate(hitX, xCoord0, y1Coords.get(previousIndex), xCoord1, y1Coords.get(nextIndex));
                    }

                    // On a vertical chart the pair order is swapped, so each stored point is
                    // (value coordinate, hitX) rather than (hitX, value coordinate).
                    if (renderPassData.isVerticalChart())
                    {
                        xyCoordinate.set(seriesYCoord, hitX);
                        xy1Coordinate.set(seriesY1Coord, hitX);
                    }
                    else
                    {
                        xyCoordinate.set(hitX, seriesYCoord);
                        xy1Coordinate.set(hitX, seriesY1Coord);
                    }

                    // The pixel values go back to data units through the render pass's
                    // calculators; y and y1 both use the y calculator because both lines sit on
                    // one y axis.
                    final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
                    final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();

                    final double xDataValue = xCalc.getDataValue(hitX);
                    final double yDataValue = yCalc.getDataValue(seriesYCoord);
                    final double y1DataValue = yCalc.getDataValue(seriesY1Coord);

                    // The series' x and y math objects turn the doubles back into the series' own
                    // value types before they are stored as Comparable.
                    xValue = (Comparable) dataSeries.getXMath().fromDouble(xDataValue);
                    yValue = (Comparable) dataSeries.getYMath().fromDouble(yDataValue);
                    y1Value = (Comparable) dataSeries.getYMath().fromDouble(y1DataValue);
                }
            }
        }
    }
}
