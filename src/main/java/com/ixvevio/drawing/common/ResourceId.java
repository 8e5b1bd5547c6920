package com.ixvevio.drawing.common;

/**
 * Key of a resource stored in an {@link IAssetManager2D}. Each instance is its own key: two ids are
 * equal only when they are the same object, so every owner that creates one gets its own slot.
 */
public final class ResourceId
{
}
