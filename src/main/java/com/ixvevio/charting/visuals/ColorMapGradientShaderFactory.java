/*
 * Builds the gradient shader for a colour-map drawable from the ColorMap's colour and stop arrays,
 * and builds it again each time the drawable is sized.
 */
package com.ixvevio.charting.visuals;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.ixvevio.charting.visuals.renderableSeries.ColorMap;

final class ColorMapGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    // 0 builds a horizontal gradient, any other value a vertical one
    public final int classId;
    final ColorMap colorMap;

    public ColorMapGradientShaderFactory(ColorMap colorMap, int classId) {
        super();
        this.classId = classId;
        this.colorMap = colorMap;
    }

    /**
     * The horizontal gradient runs left to right across the width; the vertical one runs from the
     * bottom edge up, so the first colour sits at the bottom. CLAMP extends the end colours beyond
     * the gradient's ends.
     */
    @Override
    public final Shader resize(int width, int height) {
        LinearGradient gradient;
        switch(this.classId) {
            case 0:
                ColorMap horizontalColorMap = this.colorMap;
                gradient = new LinearGradient(0.0F, 0.0F, (float)width, 0.0F, horizontalColorMap.colors, horizontalColorMap.stops, Shader.TileMode.CLAMP);
                break;
            default:
                ColorMap verticalColorMap = this.colorMap;
                gradient = new LinearGradient(0.0F, (float)height, 0.0F, 0.0F, verticalColorMap.colors, verticalColorMap.stops, Shader.TileMode.CLAMP);
                break;
        }

        return gradient;
    }
}
