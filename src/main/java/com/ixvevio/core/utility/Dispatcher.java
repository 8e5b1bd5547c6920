package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Simple dispatcher, utility helper class which allow switch between background and UI threads
 */
public class Dispatcher
{
    /**
     * One handler on the main looper is shared by every call.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * removes pending runnable object from the message queue
     * more info: {@link Handler#removeCallbacks(java.lang.Runnable)}
     *
     * @param r - runnable to remove
     */
    public static void cancel(final Runnable r)
    {
        // Only removes pending posts of r made through this shared handler. A runnable that is
        // already running is not stopped.
        handler.removeCallbacks(r);
    }

    /**
     * return true if current thread is UI thread
     *
     * @return true if current thread is UI thread
     */
    public static boolean isUiThread()
    {
        // The UI thread is taken to be the thread that owns the main looper.
        return Thread.currentThread().equals(handler.getLooper().getThread());
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run after the specified delay.
     * The time-base is {@link android.os.SystemClock#uptimeMillis}
     *
     * @param r - The Runnable that will be executed.
     * @param delayMillis - The delay (in milliseconds) until the Runnable will be executed.
     */
    public static void postDelayedOnUiThread(final Runnable r, long delayMillis)
    {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * Causes the Runnable r to be executed on UI thread
     *
     * @param r - The Runnable that will be executed.
     */
    public static void postOnUiThread(final Runnable r)
    {
        handler.post(r);
    }

    /**
     * Causes the Runnable r to be executed on UI thread or executed directly if called from UI thread
     *
     * @param r - The Runnable that will be executed.
     */
    public static void runOnUiThread(final Runnable r)
    {
        if(isUiThread())
        {
            // Runs synchronously and completes before this method returns. The posted path runs
            // later, so callers can't rely on either ordering.
            r.run();
        }
        else
        {
            postOnUiThread(r);
        }
    }

    /**
     * Requests a new layout pass of its view when run, e.g. posted once from a background thread.
     */
    public static final class RequestLayoutRunnable implements Runnable
    {
        private final View view;

        public RequestLayoutRunnable(View view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            view.requestLayout();
        }
    }

    /**
     * Redraws its view when run.
     */
    public static final class InvalidateRunnable implements Runnable
    {
        private final View view;

        public InvalidateRunnable(View view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            view.invalidate();
        }
    }

    /**
     * Makes its view visible when run.
     */
    public static final class VisibleRunnable implements Runnable
    {
        private final View view;

        public VisibleRunnable(View view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes its view invisible, keeping its place in the layout, when run.
     */
    public static final class InvisibleRunnable implements Runnable
    {
        private final View view;

        public InvisibleRunnable(View view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
