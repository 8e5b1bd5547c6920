package com.ixvevio.core.utility;

import android.util.Log;

/**
 * The library's log, written to the Android log. A message with arguments is formatted with
 * String.format; one without is written as it is. The tag names the part that writes it.
 */
public final class IxveVioDebugLogger
{
    private static final String TAG = "IxveVio";
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();

    private IxveVioDebugLogger()
    {
    }

    public static IxveVioDebugLogger instance()
    {
        return INSTANCE;
    }

    /**
     * Logs an exception that was caught and not rethrown, with its stack trace.
     */
    public void handleException(Throwable e)
    {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public void writeLine(String tag, String format, Object... args)
    {
        Log.d(tag, format(format, args));
    }

    public void logWarning(String tag, String format, Object... args)
    {
        Log.w(tag, format(format, args));
    }

    public void logError(String tag, String format, Object... args)
    {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object[] args)
    {
        return args.length == 0 ? format : String.format(format, args);
    }
}
