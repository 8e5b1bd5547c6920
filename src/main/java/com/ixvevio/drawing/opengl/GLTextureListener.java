package com.ixvevio.drawing.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.TextureView;

/**
 * Runs the GL thread of a GLTextureView: while the view's SurfaceTexture is available it holds an
 * EGL context on it and draws a frame through MyGLRenderer whenever renderRequested is raised.
 */
final class GLTextureListener implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * How long the GL thread waits between two looks at renderRequested.
     */
    private static final long FRAME_WAIT_MS = 16;

    private final MyGLRenderer renderer;

    /**
     * Raised by GLTextureView.invalidateElement; the GL thread lowers it when it draws the frame.
     */
    volatile boolean renderRequested;

    private SurfaceTexture surfaceTexture;
    private Thread glThread;
    private volatile boolean running;
    private volatile int width;
    private volatile int height;

    GLTextureListener(MyGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        this.width = width;
        this.height = height;
        this.renderRequested = true;
        this.running = true;

        glThread = new Thread(this, "GLTextureView");
        glThread.start();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.width = width;
        this.height = height;
        this.renderRequested = true;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        running = false;
        final Thread thread = glThread;
        glThread = null;
        if (thread != null) {
            // The GL thread frees the renderer's resources before the surface goes.
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        surfaceTexture = null;
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The updates are the GL thread's own buffer swaps, so there is nothing to answer.
    }

    @Override
    public final void run() {
        final EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);

        // 8 bits each for red, green, blue and alpha and a 16-bit depth buffer, as RenderSurfaceGL
        // asks of GLSurfaceView.
        final int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] configCount = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0);

        final EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        final EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);

        renderer.onSurfaceCreated(null, null);

        int surfaceWidth = -1;
        int surfaceHeight = -1;
        while (running) {
            final int width = this.width;
            final int height = this.height;
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                renderer.onSurfaceChanged(null, width, height);
            }

            if (renderRequested) {
                renderRequested = false;
                renderer.onDrawFrame(null);
                EGL14.eglSwapBuffers(display, eglSurface);
            } else {
                try {
                    Thread.sleep(FRAME_WAIT_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        renderer.onSurfaceDestroyed();

        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, eglSurface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
