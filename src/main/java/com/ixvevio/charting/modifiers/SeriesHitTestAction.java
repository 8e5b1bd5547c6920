/*
 * Runs a hit test at a fixed pixel point on one series and writes the result into the given hit
 * test info; classId selects the kind of series.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.common.Action2;

final class SeriesHitTestAction implements Action2 {
	/**
	 * With 0, the arguments are cast to IRenderableSeries and HitTestInfo; with any other value
	 * they are cast to IPieRenderableSeries and PieHitTestInfo.
	 */
	public final int classId;
	final float pointX;
	final float pointY;

	public SeriesHitTestAction(float pointX, float pointY, int classId) {
		this.classId = classId;
		this.pointX = pointX;
		this.pointY = pointY;
	}

	@Override
	public final void execute(Object series, Object hitTestInfo) {
		switch(this.classId) {
		case 0:
			IRenderableSeries renderableSeries = (IRenderableSeries)series;
			// 10 pixels is the hit radius passed to the test.
			renderableSeries.hitTest((HitTestInfo)hitTestInfo, this.pointX, this.pointY, 10.0F);
			break;
		default:
			IPieRenderableSeries pieSeries = (IPieRenderableSeries)series;
			pieSeries.hitTest((PieHitTestInfo)hitTestInfo, this.pointX, this.pointY);
		}

	}
}
