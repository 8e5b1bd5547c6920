package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class UniformHeatmapHitProvider extends HitProviderBase {

    public UniformHeatmapHitProvider() {
        super(UniformHeatmapRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        // Both modes apply the same rule. An empty result (data series index -1, a touch outside
        // every cell) counts as neither hit nor within bounds.
        hitTestInfo.isWithinDataBounds = !hitTestInfo.isEmpty();
        hitTestInfo.isHit = !hitTestInfo.isEmpty();
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = !hitTestInfo.isEmpty();
        hitTestInfo.isHit = !hitTestInfo.isEmpty();
    }

}
