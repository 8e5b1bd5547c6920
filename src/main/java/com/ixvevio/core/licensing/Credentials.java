package com.ixvevio.core.licensing;

/**
 * Base of the library's licence validators. This build holds no licence key and makes none, so
 * the check refuses: surfaces, axes, series and annotations skip their drawing as their code says.
 */
public abstract class Credentials
{
    /**
     * Refuses: no licence key is held by this build, and none can be set.
     */
    protected final boolean isLicenseValid()
    {
        return false;
    }
}
