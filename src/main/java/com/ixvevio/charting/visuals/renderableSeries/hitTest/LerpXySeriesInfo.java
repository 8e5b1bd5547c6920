/*
 * Refines an XY series hit-test result so it reports the y value where the drawn line crosses the
 * touch x, not the nearest stored point's value. After the base update, it finds valid rendered
 * neighbours around the matched point. It then takes the lower-index neighbour's y for digital
 * lines, or interpolates y between the two neighbours for other lines. The pixel point goes into
 * xyCoordinate, swapped on vertical charts, and is converted back to data values for xValue and
 * yValue.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class LerpXySeriesInfo extends XySeriesInfo
{
    public LerpXySeriesInfo(XyRenderableSeriesBase xySeries)
    {
        super(xySeries);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean hasMatch)
    {
        // Runs first so that its results survive unchanged whenever no neighbour pair is found
        // below.
        super.update(hitTestInfo, hasMatch);

        if (hasMatch)
        {
            final IDataSeries dataSeries = (IXyDataSeriesValues) ((XyRenderableSeriesBase) renderableSeries).getDataSeries();
            // The null check that follows covers the case where no LineRenderPassData is available
            // for the current render pass.
            final LineRenderPassData renderPassData = (LineRenderPassData) Guard.as(((XyRenderableSeriesBase) renderableSeries).getCurrentRenderPassData(), LineRenderPassData.class);

            if (!hitTestInfo.isEmpty() && renderPassData != null && dataSeries != null)
            {
                final boolean isDigitalLine = renderPassData.isDigitalLine;
                final float hitX = hitTestInfo.hitTestPoint.x;
                final FloatValues xCoords = renderPassData.xCoords;
                final FloatValues yCoords = renderPassData.yCoords;
                final int pointIndex = hitTestInfo.pointSeriesIndex;
                final boolean closeGaps = renderPassData.closeGaps;

                // -1 from either search leaves the base update's values in place.
                final int previousIndex = HitTestCalculator.findPreviousValidIndex(xCoords, yCoords, hitX, pointIndex, closeGaps);
                final int nextIndex = HitTestCalculator.findNextValidIndex(xCoords, yCoords, hitX, pointIndex, closeGaps);

                if (previousIndex != -1 && nextIndex != -1)
                {
                    final float yCoord;

                    // A step-style line holds each value until the next point, so the lower index
                    // of the pair supplies y: indices 7 and 8 read point 7.
                    if (isDigitalLine)
                    {
                        if (nextIndex > previousIndex)
                        {
                            yCoord = yCoords.get(previousIndex);
                        }
                        else
                        {
                            yCoord = yCoords.get(nextIndex);
                        }
                    }
                    else
                    {
                        final float xCoord0 = xCoords.get(previousIndex);
                        final float xCoord1 = xCoords.get(nextIndex);

                        // The interpolation uses rendered pixel coordinates, so the result is a
                        // pixel y that is converted to data units further down.
                        yCoord = HitTestCalculator.interpolate(hitX, xCoord0, yCoords.get(previousIndex), xCoord1, yCoords.get(nextIndex));
                    }

                    // The stored point keeps screen order: (yCoord, hitX) on a vertical chart and
                    // (hitX, yCoord) otherwise.
                    if (renderPassData.isVerticalChart())
                    {
                        xyCoordinate.set(yCoord, hitX);
                    }
                    else
                    {
                        xyCoordinate.set(hitX, yCoord);
                    }

                    final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
                    final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();

                    // hitX itself is converted rather than a stored x, so xValue can lie between
                    // two data points.
                    final double xDataValue = xCalc.getDataValue(hitX);
                    final double yDataValue = yCalc.getDataValue(yCoord);

                    xValue = (Comparable) dataSeries.getXMath().fromDouble(xDataValue);
                    yValue = (Comparable) dataSeries.getYMath().fromDouble(yDataValue);
                }
            }
        }
    }
}
