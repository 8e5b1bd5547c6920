package com.ixvevio.core.licensing;

/**
 * Checks the licence for a licensed object and writes the result into the flag that the object
 * reads before drawing.
 */
public interface ILicenseProvider
{
    void validate(Object licensedObject);
}
