package com.ixvevio.charting.visuals.axes;

/**
 * Label notation of a numeric axis. The label formatters switch on the ordinal, so the order must
 * stay: plain numbers, mantissa x10 with a superscript exponent, the E marker with a superscript
 * exponent, and powers of the logarithmic base.
 */
public enum ScientificNotation {
    None,
    Normalized,
    E,
    LogarithmicBase
}
