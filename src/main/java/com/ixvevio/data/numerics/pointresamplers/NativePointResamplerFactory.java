package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.HashMap;

/**
 * The resampler factory of the renderable series. The resampling itself is written in Java
 * (JavaPointResampler); one resampler is kept per pair of X and Y value types.
 */
public final class NativePointResamplerFactory implements IPointResamplerFactory
{
    private static final NativePointResamplerFactory INSTANCE = new NativePointResamplerFactory();

    private final HashMap<String, IPointResampler> resamplers = new HashMap<String, IPointResampler>();

    private NativePointResamplerFactory()
    {
    }

    public static IPointResamplerFactory instance()
    {
        return INSTANCE;
    }

    /**
     * A value type with no IMath throws UnsupportedOperationException.
     */
    @Override
    public synchronized IPointResampler get(Class xType, Class yType)
    {
        GenericMathFactory.create(xType);
        GenericMathFactory.create(yType);

        final String key = xType.getName() + "/" + yType.getName();
        IPointResampler resampler = resamplers.get(key);
        if (resampler == null)
        {
            resampler = new JavaPointResampler();
            resamplers.put(key, resampler);
        }
        return resampler;
    }
}
