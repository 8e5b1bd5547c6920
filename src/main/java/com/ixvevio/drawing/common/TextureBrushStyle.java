/*
 * Fills shapes with a bitmap that is stretched to the exact destination rectangle given to
 * initPaint, instead of with a flat color.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;

public class TextureBrushStyle extends BrushStyle {
    public final Bitmap texture;

    /**
     * One matrix is reused by every initPaint call, and setScale overwrites its previous contents
     * each time.
     */
    private final Matrix matrix = new Matrix();

    public TextureBrushStyle(Bitmap texture) {
        this.texture = texture;
    }

    /**
     * Two styles are equal only if they have the same concrete class and their bitmaps compare
     * equal, which matches hashCode.
     */
    public final boolean equals(Object another) {
        if (this == another) {
            return true;
        } else if (another != null && this.getClass() == another.getClass()) {
            TextureBrushStyle that = (TextureBrushStyle) another;
            return this.texture.equals(that.texture);
        } else {
            return false;
        }
    }

    /**
     * The top-left pixel stands in for the texture wherever a single color is needed, for example
     * by TexturePenStyle.getColor.
     */
    @Override public int getColor() {
        return texture.getPixel(0,0);
    }

    public final int hashCode() {
        return this.texture.hashCode();
    }

    public void initPaint(Paint paint, int destLeft, int destTop, int destWidth, int destHeight) {
        // With CLAMP, any area outside the scaled bitmap repeats its edge pixels.
        BitmapShader shader = new BitmapShader(texture, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The sizes are floats so that the divisions below are not integer divisions. For example,
        // a 100x50 texture drawn into a 200x200 area at (10,20) is scaled by 2 and 4, then shifted
        // by 10 and 20.
        float textureWidth = texture.getWidth();
        float textureHeight = texture.getHeight();

        // stretch the texture over the destination rectangle, then move it to its position
        matrix.setScale(destWidth / textureWidth, destHeight / textureHeight);
        matrix.postTranslate(destLeft, destTop);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override public boolean isVisible() { return true; }
}
