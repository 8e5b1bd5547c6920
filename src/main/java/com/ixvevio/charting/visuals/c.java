package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

/**
 * The render view of a pie or donut surface: draws its series, unselected ones first so that the
 * selected ones end up on top, then tells the surface it has rendered.
 */
final class c extends View {
    private final ISciPieChartSurface surface;
    private final PieChartRenderedMessage renderedMessage;

    /**
     * Stays false until the surface's licence validator sets it. While it is false the series are
     * not drawn.
     */
    boolean licenseValid;

    c(Context context, ISciPieChartSurface surface) {
        super(context);
        this.surface = surface;
        this.renderedMessage = new PieChartRenderedMessage(surface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final PieRenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        if (licenseValid && renderableSeries != null) {
            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                final IPieRenderableSeries series = renderableSeries.get(i);
                if (!series.getIsSelected()) {
                    series.onDraw(canvas);
                }
            }
            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                final IPieRenderableSeries series = renderableSeries.get(i);
                if (series.getIsSelected()) {
                    series.onDraw(canvas);
                }
            }
        }

        surface.onIxveVioRendered(renderedMessage);
    }
}
