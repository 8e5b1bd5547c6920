package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.common.Size;

/**
 * A series that a stacked collection draws on top of the series before it. The collection
 * builds the stacked render pass data, so it asks each series whether that is needed and valid.
 */
public interface IStackedRenderableSeries extends IRenderableSeries {

    boolean hasValidRenderPassData();

    boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize);
}
