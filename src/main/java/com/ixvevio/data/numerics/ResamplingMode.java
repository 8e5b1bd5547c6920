package com.ixvevio.data.numerics;

/**
 * How a renderable series reduces its points to the pixels of the viewport. None keeps every
 * point; Auto keeps the lowest and highest point of each pixel bucket; Min and Max keep only the
 * lowest or only the highest.
 */
public enum ResamplingMode
{
    None,
    Auto,
    Min,
    Max
}
