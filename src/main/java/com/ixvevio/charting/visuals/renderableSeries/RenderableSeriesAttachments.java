package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.core.framework.IAttachable;

/**
 * Attaches the parts of a series (hit and nearest-point providers, palette provider, point marker,
 * series info provider, render pass data transformation) to the series' own services. A part is
 * attached only while the series is attached, and never twice; the series' attachTo attaches the
 * providers and the point marker that were set earlier.
 */
final class RenderableSeriesAttachments {

    private RenderableSeriesAttachments() {
    }

    static void attach(IRenderableSeries renderableSeries, IAttachable attachable) {
        if (attachable != null && renderableSeries.isAttached() && !attachable.isAttached()) {
            attachable.attachTo(renderableSeries.getServices());
        }
    }

    static void detach(IRenderableSeries renderableSeries, IAttachable attachable) {
        if (attachable != null && attachable.isAttached()) {
            attachable.detach();
        }
    }

    static void attachSeriesInfoProvider(IRenderableSeries renderableSeries, ISeriesInfoProvider seriesInfoProvider) {
        attach(renderableSeries, seriesInfoProvider);
    }

    static void detachSeriesInfoProvider(IRenderableSeries renderableSeries, ISeriesInfoProvider seriesInfoProvider) {
        detach(renderableSeries, seriesInfoProvider);
    }
}
