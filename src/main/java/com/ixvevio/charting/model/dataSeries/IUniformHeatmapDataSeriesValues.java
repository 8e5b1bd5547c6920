package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A grid of Z values whose X and Y values start at a value and grow by a fixed step.
 */
public interface IUniformHeatmapDataSeriesValues extends IDataSeries {

    Comparable getStartX();

    Comparable getStepX();

    Comparable getStartY();

    Comparable getStepY();

    int getXSize();

    int getYSize();

    int getXIndex(int i);

    int getYIndex(int i);

    Comparable getXValueAt(int i);

    Comparable getYValueAt(int i);

    Comparable getZValueAt(int xIndex, int yIndex);

    ISciList getZValues();
}
