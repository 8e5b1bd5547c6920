package com.ixvevio.charting.visuals.axes;

import android.graphics.Paint;
import android.text.TextPaint;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tick labels rendering component.
 */
abstract class AxisTickLabelsRendererComponent extends AxisRendererComponent {
    private final TextPaint textPaint;
    private final Paint.FontMetricsInt fontMetrics;
    private final ResourceId textureResourceId;

    protected final ArrayList tickLabels;
    protected final IntegerValues labelsToDraw;
    protected final FloatValues labelRects;

    private final Action1 drawCallback;

    AxisTickLabelsRendererComponent() {
        textPaint = new TextPaint();
        fontMetrics = new Paint.FontMetricsInt();
        textureResourceId = new ResourceId();

        tickLabels = new ArrayList<>();

        labelsToDraw = new IntegerValues();
        labelRects = new FloatValues();

        drawCallback = new TickLabelsDrawCallback(this, 1);
    }

    /**
     * Arranges the tick labels onto the screen.
     *
     * @param width  the available width
     * @param height the available height
     * @param axis   the axis
     */
    public void arrange(final int width, final int height, final IAxis axis) {
        // clear labels to draw
        labelsToDraw.clear();
        // The label count comes from the last measure, so arrange should follow measure.
        final int labelsCount = tickLabels.size();
        // With no labels, labelsToDraw stays empty and onDraw draws nothing.
        if (labelsCount > 0) {
            // the tick coordinates
            final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
            final FloatValues majorTickCoordinates = tickCoordinates.getMajorTickCoordinates();
            // the axis offset
            final float axisOffset = axis.getAxisOffset();
            // get auto fit margins flag
            final boolean autoFitMarginalLabels = axis.getAutoFitMarginalLabels();
            // Subclasses index the major tick coordinates by label index, so there must be at
            // least as many coordinates as labels.
            updateLabelRects(width, height, majorTickCoordinates, axisOffset, autoFitMarginalLabels);
            // check if labels culling mode enabled
            final boolean isLabelCullingEnabled = axis.getIsLabelCullingEnabled();
            // Culling gets four floats per label (left, top, right, bottom) from labelRects and
            // fills labelsToDraw with the indices to keep.
            if (isLabelCullingEnabled) {
                // get culling priorities
                final int[] cullingPriorities = axis.getTickProvider().getTicks().getCullingPriorities().getItemsArray();
                // perform culling
                AxisNativeHelpers.performCulling(labelsToDraw, labelRects.getItemsArray(), cullingPriorities, labelsCount);
            } else {
                // Without culling every label is drawn in order. For example, 3 labels give
                // indices [0, 1, 2].
                labelsToDraw.setSize(labelsCount);
                final int[] itemsArray = labelsToDraw.getItemsArray();
                for (int i = 0; i < labelsCount; i++) {
                    itemsArray[i] = i;
                }
            }
        }
    }

    /**
     * The base class lays out nothing; subclasses fill labelRects with four floats per label.
     */
    protected void updateLabelRects(final int width, final int height, final FloatValues majorTickCoordinates, final float axisOffset, final boolean autoFitMarginalLabels) {
    }

    /**
     * Clears the component resources.
     */
    @Override
    public void dispose() {
        AxisTickLabel.disposeAll(tickLabels);
        labelsToDraw.disposeItems();
        labelRects.disposeItems();
    }

    /**
     * Measures the component on the available size.
     *
     * @param axis the axis
     */
    public void measure(final IAxis axis) {
        // Labels from the previous measure are disposed before new ones are created.
        AxisTickLabel.disposeAll(tickLabels);
        // check it has to draw labels
        if (axis.getDrawLabels()) {
            final List formattedTickLabels = axis.getLabelProvider().getFormattedTickLabels();
            final AxisTickLabelStyle axisTickLabelStyle = axis.getAxisTickLabelStyle();
            // skip if there's no labels
            if (formattedTickLabels.size() > 0) {
                // The paint is styled and the font metrics are read before labels are created, so
                // label sizes reflect the current tick label style.
                axis.getTickLabelStyle().initPaint(textPaint);
                textPaint.getFontMetricsInt(fontMetrics);
                final TextPaint paint = this.textPaint;
                updateTickLabels(formattedTickLabels, paint, axisTickLabelStyle);
                return;
            }
        }
        // When labels are switched off or there are none, this component takes no space.
        setMeasuredDimensions(0, 0);
    }

    abstract protected void updateTickLabels(final List formattedTickLabels, final TextPaint paint, final AxisTickLabelStyle style);

    /**
     * Called when to draw this component on the DrawingContext.
     *
     * @param renderContext the render context to draw into
     * @param assetManager  the asset manager
     */
    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        // Drawing waits until arrange has chosen at least one label.
        final boolean hasTicksToDraw = labelsToDraw.size() > 0;
        if (hasTicksToDraw) {
            final int width = renderContext.getViewportWidth();
            final int height = renderContext.getViewportHeight();
            // get or create the texture
            ICanvasTexture2D canvasTexture = AssetManagerUtil
                    .tryGetTextureWithSize(assetManager, textureResourceId, width, height, ICanvasTexture2D.class);
            // create and cache the texture if it is missing
            if (canvasTexture == null) {
                // A texture of the viewport size is created and cached under this component's id
                // when none is cached, so later frames reuse it.
                canvasTexture = assetManager.createCanvasTexture(width, height);
                assetManager.storeResource(textureResourceId, canvasTexture);
            }
            // Labels are first drawn into the texture through the callback; only then is the
            // texture drawn over the whole viewport, so this order must be kept.
            renderContext.drawCanvasTexture(canvasTexture, drawCallback);
            renderContext.drawTexture(canvasTexture, 0.0f, 0.0f, width, height);
        }
    }
}
