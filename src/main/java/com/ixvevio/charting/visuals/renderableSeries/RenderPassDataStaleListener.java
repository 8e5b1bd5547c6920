/*
 * Marks a stacked column or stacked mountain series as needing fresh render pass data when
 * notified; both series register it as a visibility listener, so showing or hiding one forces a
 * rebuild.
 */
package com.ixvevio.charting.visuals.renderableSeries;

final class RenderPassDataStaleListener implements RenderableSeriesChangeListener {
	
	// 0 for a StackedColumnRenderableSeries target, otherwise a StackedMountainRenderableSeries
	public final int classId;
	final XyRenderableSeriesBase target;
	
	public RenderPassDataStaleListener(XyRenderableSeriesBase target, int classId) {
		this.classId = classId;
		this.target = target;
	}
	
	@Override
	public final void onRenderableSeriesChanged(IRenderableSeries renderableSeries) {
		switch (classId) {
		case 0:
			((StackedColumnRenderableSeries) target).isRenderPassDataStale = true;
			break;
		default:
			((StackedMountainRenderableSeries) target).isRenderPassDataStale = true;
		}
	}
}
