/*
 * Renders each XYZ point as a bubble by drawing one shared oval texture at the point's
 * coordinates, with the Z coordinates passed to the drawing manager alongside X and Y. The texture
 * is kept in the asset manager under a per-series resource id and reused across draws. When a fill
 * palette is in use, a dynamic color provider is kept and reused the same way.
 * internalUpdateRenderPassData copies the Z-range settings into the BubbleRenderPassData before
 * drawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BubbleHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestBubblePointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.utility.AssetManagerUtil;

/**
 * Bubble series where every point is drawn from one 300x300 oval texture. The texture is painted
 * only when it is new or the styles change.
 */
public class FastBubbleRenderableSeries extends XyzRenderableSeriesBase {

    /**
     * Defaults to true. It is copied into the render pass data as autoZRange on each render pass
     * data update.
     */
    protected final SmartPropertyBoolean autoZRangeProperty = new SmartPropertyBoolean(this.invalidateElementCallback, true);
    protected final SmartProperty bubbleBrushStyleProperty = new SmartProperty(this.invalidateElementCallback, new SolidBrushStyle(0xFFFFFFFF));
    /**
     * Defaults to 1.0 and is narrowed to float when copied into the render pass data.
     */
    protected final SmartPropertyDouble zScaleFactorProperty = new SmartPropertyDouble(this.invalidateElementCallback, 1.0);

    /**
     * Keys under which the texture and the color provider are stored in the asset manager. Each
     * series instance creates its own pair.
     */
    private final ResourceId textureResourceId = new ResourceId();
    private final ResourceId colorProviderResourceId = new ResourceId();

    /**
     * A single painter is reused; its two paints are set from the current styles before each
     * repaint of the texture.
     */
    private final BubbleOvalPainter bubblePainter = new BubbleOvalPainter();
    /**
     * Combined hash of the stroke and brush last painted into the texture. A matching hash skips
     * the repaint of an existing texture.
     */
    private int lastStyleHash = 0;


    public FastBubbleRenderableSeries() {
        this(new BubbleRenderPassData()
                , new BubbleHitProvider()
                , new NearestBubblePointProvider()
        );
    }

    protected FastBubbleRenderableSeries(final BubbleRenderPassData renderPassData
            , final IHitProvider hitProvider
            , final INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    public final boolean getAutoZRange() {
        return autoZRangeProperty.getValue();
    }

    public final BrushStyle getBubbleBrushStyle() {
        return (BrushStyle) bubbleBrushStyleProperty.getValue();
    }

    @Override
    public final int getSeriesColor() {
        final BrushStyle brush = getBubbleBrushStyle();
        return brush != null ? brush.getColor() : 0xFFFFFFFF;
    }

    public final double getZScaleFactor() {
        return zScaleFactorProperty.getValue();
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext
            , final IAssetManager2D assetManager
            , final ISeriesRenderPassData renderPassData) {

        float opacity = getOpacity();
        if (opacity == 0f)
            return;

        final PenStyle strokeStyle = getStrokeStyle();
        final BrushStyle bubbleBrush = getBubbleBrushStyle();

        // Unlike the band series, both the stroke and the brush must be non-null, and at least one
        // of them must be visible; a null brush alone stops drawing.
        if (!(strokeStyle != null && bubbleBrush != null && (strokeStyle.isVisible() || bubbleBrush.isVisible())))
            return;

        //pre-cache bubble texture
        int textureWidth = 300;
        int textureHeight = 300;
        // Looks up the cached 300x300 canvas texture. A null result means a new texture is created
        // here and stored under textureResourceId.
        ICanvasTexture2D bubbleTexture = (ICanvasTexture2D) AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, textureWidth, textureHeight, ICanvasTexture2D.class);
        final boolean isNewTexture = bubbleTexture == null;
        if (isNewTexture) {
            bubbleTexture = assetManager.createCanvasTexture(textureWidth, textureHeight);
            assetManager.storeResource(textureResourceId, bubbleTexture);
        }

        // redraw the texture only when it is new or the stroke or fill style changed
        int bubbleStyleHash = strokeStyle.hashCode() * 31 + bubbleBrush.hashCode();
        // With a stroke hash of 5 and a brush hash of 7, the combined hash is 5*31+7=162.
        // lastStyleHash starts at 0, but a new texture is repainted regardless of the hash.
        if (isNewTexture || lastStyleHash != bubbleStyleHash) {
            // Both paints must be set before drawCanvasTexture runs the painter. The brush is
            // initialised over the full 300x300 texture bounds.
            strokeStyle.initPaint(bubblePainter.strokePaint);
            bubbleBrush.initPaint(bubblePainter.fillPaint, 0, 0, textureWidth, textureHeight);
            renderContext.drawCanvasTexture(bubbleTexture, bubblePainter);
            // The hash is recorded only after a repaint, so the next draw compares against the
            // styles actually in the texture.
            lastStyleHash = bubbleStyleHash;
        }


        // Opacity travels in these params and is not part of the style hash, so a change of
        // opacity alone does not repaint the texture.
        BubbleOpacityParams opacityParams = new BubbleOpacityParams(opacity);
        final ISeriesDrawingManager drawingManager = (ISeriesDrawingManager) getServices().getService(ISeriesDrawingManager.class);
        BubbleTextureMarker bubbleTextureMarker = new BubbleTextureMarker(bubbleTexture);
        final BubbleRenderPassData bubbleRenderPassData = (BubbleRenderPassData) renderPassData;
        drawingManager.beginDraw(renderContext, bubbleRenderPassData);
        final IPaletteProvider paletteProvider = getPaletteProvider();
        // Only a palette provider that implements IFillPaletteProvider takes this path. Any other
        // palette provider, or none, draws every bubble with the shared texture marker.
        if (paletteProvider instanceof IFillPaletteProvider) {
            IFillPaletteProvider fillPaletteProvider = (IFillPaletteProvider) paletteProvider;
            // The color provider is created on the first such draw, wrapping that draw's marker,
            // render context and asset manager. Later draws fetch it from the asset manager.
            IDynamicPathColorProvider colorProvider = (IDynamicPathColorProvider) AssetManagerUtil.tryGetResource(assetManager, colorProviderResourceId, IDynamicPathColorProvider.class);
            if (colorProvider == null) {
                colorProvider = new BubbleDynamicColorProvider(bubbleTextureMarker, renderContext, assetManager);
                assetManager.storeResource(colorProviderResourceId, colorProvider);
            }
            drawingManager.iterateBubbles(opacityParams, colorProvider, bubbleRenderPassData.xCoords, bubbleRenderPassData.yCoords, bubbleRenderPassData.zCoords, fillPaletteProvider);
        } else {
            drawingManager.iterateBubbles(opacityParams, bubbleTextureMarker, bubbleRenderPassData.xCoords, bubbleRenderPassData.yCoords, bubbleRenderPassData.zCoords);
        }
        drawingManager.endDraw();
    }

    @Override
    protected final void internalUpdateRenderPassData(
            ISeriesRenderPassData renderPassData
            , IDataSeries dataSeries
            , ResamplingMode resamplingMode
            , IPointResamplerFactory pointResamplerFactory) {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, pointResamplerFactory);

        final BubbleRenderPassData bubbleRenderPassData = (BubbleRenderPassData) renderPassData;

        // The Z settings are copied after the base update, so the render pass data carries the
        // property values current at this update.
        bubbleRenderPassData.autoZRange = getAutoZRange();
        bubbleRenderPassData.zScaleFactor = (float) getZScaleFactor();
    }

    public final void setAutoZRange(boolean value) {
        autoZRangeProperty.setStrongValue(value);
    }

    public final void setBubbleBrushStyle(BrushStyle value) {
        bubbleBrushStyleProperty.setStrongValue(value);
    }

    public final void setZScaleFactor(double value) {
        zScaleFactorProperty.setStrongValue(value);
    }


}
