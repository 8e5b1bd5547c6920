package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.framework.IDisposable;

/**
 * The data of one render pass of a pie or donut series: its segments' angles and its geometry.
 */
public interface IPieDonutRenderPassData extends IDisposable {

    IReadWriteLock getLock();

    boolean isValid();

    void onBeginDataUpdate();

    void onEndDataUpdate();

    void clear();
}
