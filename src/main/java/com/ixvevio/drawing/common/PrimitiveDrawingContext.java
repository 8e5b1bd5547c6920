/*
 * Forwards a batch of coordinates to one IRenderContext2D primitive call, which is chosen once by
 * typeId. The IPathColor is cast to IPen2D for outlined rectangles and lines, and to IBrush2D for
 * filled rectangles and triangle strips, so passing the wrong color kind throws
 * ClassCastException.
 */
package com.ixvevio.drawing.common;

final class PrimitiveDrawingContext implements IDrawingContext {
	
	public PrimitiveDrawingContext(int typeId) {
		this.typeId = typeId;
	}
	
	// selects the primitive kind: 0 rects, 1 filled rects, 2 lines, 3 line strip, other triangle strip
	public final int typeId;
	
	@Override
	public final void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int offset, int length) {
		
		switch (typeId) {
			case 0:
				renderContext.drawRects(points, offset, length, (IPen2D) pathColor);
				break;
				
			case 1:
				renderContext.fillRects(points, offset, length, (IBrush2D) pathColor);
				break;
				
			case 2:
				renderContext.drawLines(points, offset, length, (IPen2D) pathColor);
				break;
				
			case 3:
				renderContext.drawLinesStrip(points, offset, length, (IPen2D) pathColor);
				break;
	
			// Every id outside 0 to 3, negatives included, ends up here.
			default:
				renderContext.drawTrianglesStrip(points, offset, length, (IBrush2D) pathColor);
				break;
		}
	}
}
