/*
 * Expects its calls on the thread whose GL context is current, in the order onSurfaceCreated, then
 * onSurfaceChanged, then any number of onDrawFrame, and onSurfaceDestroyed last. onSurfaceCreated
 * builds the program and the single texture, onSurfaceChanged replaces the frame bitmap and its
 * Canvas for each new size, and onDrawFrame erases the bitmap, lets the drawable paint it,
 * re-uploads it and draws the quad. The render context and asset manager outlive every frame, so
 * resources the asset manager caches are reused from one frame to the next.
 */
package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.IDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL renderer of RenderSurfaceGL and GLTextureView. Each frame the surface's drawable draws
 * through a Canvas render context into a bitmap of the surface's size; the bitmap is uploaded as a
 * texture and drawn over the whole viewport with an OpenGL ES 2.0 program.
 */
final class MyGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Passes positions through with no matrix, so the quad's corners at -1 and 1 land on the
     * viewport's edges.
     */
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  vTexCoord = aTexCoord;\n" +
            "  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
            "}\n";

    /**
     * Writes the sampled texel unchanged, so the bitmap's premultiplied colour reaches the blend
     * as is.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    /**
     * x, y, u, v of a strip of two triangles over the viewport. v runs downward, as the bitmap's
     * rows do, while GL's y runs upward.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };
    /**
     * Four floats of four bytes per vertex: x, y start at float 0 of each 16-byte vertex and u, v
     * at float 2.
     */
    private static final int STRIDE = 4 * 4;

    private final IDrawable drawable;
    /**
     * Reattached to the current frame's Canvas for each draw and detached after it.
     */
    private final CanvasRenderContext renderContext = new CanvasRenderContext();
    private final AndroidAssetManager assetManager = new AndroidAssetManager();
    /**
     * Direct and in native byte order, because GL reads these bytes as floats outside the Java
     * heap.
     */
    private final FloatBuffer quad;

    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;
    /**
     * One texture name, created once and re-filled with each frame's pixels.
     */
    private final int[] textureIds = new int[1];

    /**
     * Null before the first size with both sides positive and after recycleFrame; frameCanvas
     * draws into it and is dropped with it.
     */
    private Bitmap frame;
    private Canvas frameCanvas;

    MyGLRenderer(IDrawable drawable) {
        this.drawable = drawable;
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is rewound for the first read.
        quad.put(QUAD).position(0);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");

        // Stays bound to unit 0 for the parameter calls that follow.
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // The frame maps one to one onto the viewport's pixels.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Bitmap pixels are premultiplied by their alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source factor is ONE because colours already carry their alpha. A half-transparent
        // red pixel, stored as 0.5, 0, 0, 0.5, over the cleared black gives 0.5, 0, 0, 0.5.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        // The old bitmap is freed first; a width or height of 0 leaves frame null, so onDrawFrame
        // only clears.
        recycleFrame();
        if (width > 0 && height > 0) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frame);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Cleared to transparent black so that, where nothing is drawn, whatever lies behind the
        // surface can show through.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        final Bitmap frame = this.frame;
        // With no frame yet the viewport is left cleared and nothing is drawn.
        if (frame == null) return;

        // The drawable paints over what the bitmap holds, so the previous frame is erased first.
        frame.eraseColor(Color.TRANSPARENT);
        renderContext.attachCanvas(frameCanvas);
        // The finally detaches the Canvas even when onDraw throws, so the context does not keep a
        // Canvas whose bitmap may later be recycled.
        try {
            drawable.onDraw(renderContext, assetManager);
        } finally {
            renderContext.detachCanvas();
        }

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Re-specifies the texture from the bitmap each frame, so its size follows the bitmap's
        // after a resize.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
        // The sampler reads unit 0, the unit made active and bound just above.
        GLES20.glUniform1i(textureHandle, 0);

        // Both attributes read the same buffer with the 16-byte stride; position 2 makes the
        // second read start at u.
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, STRIDE, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Four vertices as a strip make two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Runs on the GL thread while its context is still current, and frees what the renderer holds.
     */
    final void onSurfaceDestroyed() {
        // The program and texture exist again only after another onSurfaceCreated.
        GLES20.glDeleteTextures(1, textureIds, 0);
        GLES20.glDeleteProgram(program);
        assetManager.dispose();
        recycleFrame();
    }

    private void recycleFrame() {
        if (frame != null) {
            frame.recycle();
            frame = null;
            frameCanvas = null;
        }
    }

    private static int loadShader(int type, String source) {
        // The shader is returned for attaching; onSurfaceCreated links it into the program.
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
