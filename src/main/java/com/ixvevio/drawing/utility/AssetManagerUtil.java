package com.ixvevio.drawing.utility;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;

/**
 * Typed look-ups of the resources that drawables keep in an {@link IAssetManager2D}.
 */
public abstract class AssetManagerUtil {

    /**
     * The resource stored under id when it is of the given type, else null.
     */
    public static <T> T tryGetResource(IAssetManager2D assetManager, ResourceId id, Class<T> type) {
        final Object resource = assetManager.getResource(id);
        return type.isInstance(resource) ? type.cast(resource) : null;
    }

    /**
     * The texture stored under id when it is of the given type and size, else null, so that the
     * caller makes a new one and stores it in its place.
     */
    public static <T extends ITexture2D> T tryGetTextureWithSize(IAssetManager2D assetManager, ResourceId id, int width, int height, Class<T> type) {
        final T texture = tryGetResource(assetManager, id, type);
        return texture != null && texture.getWidth() == width && texture.getHeight() == height ? texture : null;
    }
}
