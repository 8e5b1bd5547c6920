/*
 * Groups queued drawing actions into four numbered layers, so callers can enqueue work on a chosen
 * layer with get(id).enqueue and have it run later in layer order. Drawing the whole set runs
 * layers 0, 1 and 2 in turn, each replaying its actions in the order they were added; disposing
 * clears every layer's queue.
 */
package com.ixvevio.charting.visuals.rendering;

import android.util.SparseArray;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.ArrayList;

public final class RenderOperationLayers extends DisposableBase implements IDrawable {

    /**
     * Keyed by layer id; only ids 0 to 3 are filled, so get with any other id returns null.
     */
    private final SparseArray<RenderOperationLayer> layers = new SparseArray<RenderOperationLayer>();

    public RenderOperationLayers() {
        layers.put(0, new RenderOperationLayer());
        layers.put(1, new RenderOperationLayer());
        layers.put(2, new RenderOperationLayer());
        layers.put(3, new RenderOperationLayer());
    }

    @Override
    public void dispose() {
        for (int i = 0, size = layers.size(); i < size; i++) {
            final RenderOperationLayer layer = layers.valueAt(i);
            layer.dispose();
        }
    }

    public RenderOperationLayer get(int layerId) {
        return layers.get(layerId);
    }


    @Override
    public void onDraw(final IRenderContext2D context, final IAssetManager2D assetManager) {
        // layer 3 is not drawn here
        layers.get(0).onDraw(context, assetManager);
        layers.get(1).onDraw(context, assetManager);
        layers.get(2).onDraw(context, assetManager);
    }

    /**
     * Actions stay queued after being drawn, so each onDraw replays the full list until dispose
     * clears it.
     */
    public static final class RenderOperationLayer extends DisposableBase implements IDrawable {
        private final ArrayList<Action2<IRenderContext2D, IAssetManager2D>> actions = new ArrayList<Action2<IRenderContext2D, IAssetManager2D>>();

        @Override
        public void dispose() {
            actions.clear();
        }

        /**
         * Duplicates are allowed: enqueuing the same action twice runs it twice per draw.
         */
        public void enqueue(Action2<IRenderContext2D, IAssetManager2D> action) {
            actions.add(action);
        }

        @Override
        public void onDraw(final IRenderContext2D context, final IAssetManager2D assetManager) {
            for (int i = 0, size = actions.size(); i < size; i++) {
                final Action2<IRenderContext2D, IAssetManager2D> action = actions.get(i);
                action.execute(context, assetManager);
            }
        }
    }
}
