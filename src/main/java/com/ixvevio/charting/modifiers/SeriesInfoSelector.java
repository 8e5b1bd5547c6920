/*
 * Maps a series to the SeriesInfo from its series info provider, for use as a projection function;
 * classId 0 expects an IRenderableSeries, and any other value an IPieRenderableSeries.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Func1;

final class SeriesInfoSelector implements Func1 {
	public final int classId;

	public SeriesInfoSelector(int classId) {
		this.classId = classId;
	}

	@Override
	public final Object func(Object series) {
		switch(this.classId) {
		case 0:
			IRenderableSeries renderableSeries = (IRenderableSeries)series;
			return renderableSeries.getSeriesInfoProvider().getSeriesInfo();
		default:
			IPieRenderableSeries pieSeries = (IPieRenderableSeries)series;
			return pieSeries.getSeriesInfoProvider().getSeriesInfo();
		}
	}
}
