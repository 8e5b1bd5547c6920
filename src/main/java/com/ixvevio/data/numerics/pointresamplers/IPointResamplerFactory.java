package com.ixvevio.data.numerics.pointresamplers;

/**
 * Hands out the resampler for a data series' X and Y value types.
 */
public interface IPointResamplerFactory
{
    IPointResampler get(Class xType, Class yType);
}
