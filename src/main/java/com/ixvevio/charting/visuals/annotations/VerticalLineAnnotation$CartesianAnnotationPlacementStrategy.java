/*
 * Places and hit-tests the parts of a VerticalLineAnnotation, building on the shared
 * line-with-labels strategy. Resize grips depend on the masked vertical gravity: center and fill
 * use the base grips, while top and bottom use a single grip at pt1, the end tied to data. Labels
 * are positioned from the line's x and its smallest, middle or largest y, picked by the label
 * placement. A placement the switch table does not map throws.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.Gravity;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class VerticalLineAnnotation$CartesianAnnotationPlacementStrategy
    extends LineAnnotationWithLabelsBase.CartesianAnnotationWithLabelsPlacementStrategyBase {
   
   protected VerticalLineAnnotation$CartesianAnnotationPlacementStrategy(final VerticalLineAnnotation verticalLineAnnotation, final boolean useMasterCalculators) {
      super(verticalLineAnnotation, useMasterCalculators);
   }
   
   @Override
   protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(final AnnotationLabel annotationLabel) {
      // Each call creates a new listener with id 6.
      return new LineAnnotationPropertyAndDragListener(this, 6);
   }
   
   @Override
   protected void drawResizingGrips(final Canvas canvas, final AnnotationCoordinates coords) {
      final int verticalGravity = VerticalLineAnnotation.getVerticalGravityMask((VerticalLineAnnotation) annotation);

      // Center and fill lines have both ends movable or spanning the surface, so the base grips
      // are used. Every other gravity draws only one grip.
      if (verticalGravity == Gravity.CENTER_VERTICAL || verticalGravity == Gravity.FILL_VERTICAL) {
         super.drawResizingGrips(canvas, coords);

         return;
      }

      PointF pt1 = coords.pt1;
      // The grip is drawn in canvas space, so pt1 is shifted by the annotation surface's left and
      // top.
      float x = pt1.x + coords.annotationsSurfaceBounds.left;
      float y = pt1.y + coords.annotationsSurfaceBounds.top;

      VerticalLineAnnotation verticalLineAnnotation = (VerticalLineAnnotation) this.annotation;
      verticalLineAnnotation.getResizingGrip().onDraw(canvas, x, y);
   }
   
   @Override
   protected int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coords) {
      final int verticalGravity = VerticalLineAnnotation.getVerticalGravityMask((VerticalLineAnnotation) annotation);

      int result = -1;

      switch (verticalGravity) {
         case Gravity.CENTER_VERTICAL:
            result = super.getResizingGripHitIndex(x, y, coords);

            break;
         case Gravity.FILL_VERTICAL:
            // Any hit on a base grip is reported as index 0, so both ends of a full-height line
            // act as the same grip.
            if (super.getResizingGripHitIndex(x, y, coords) != -1) {
               result = 0;
            }

            break;
         case Gravity.TOP:
         case Gravity.BOTTOM:
            // Top and bottom lines test only the grip at pt1; an unmatched gravity keeps the
            // result at -1.
            PointF pt1 = coords.pt1;
            float ptX = pt1.x;
            float ptY = pt1.y;

            VerticalLineAnnotation verticalLineAnnotation = (VerticalLineAnnotation) this.annotation;
            if (verticalLineAnnotation.getResizingGrip().isHit(x, y, ptX, ptY)) {
               result = 0;
            }
      }

      return result;
   }
   
   @Override
   protected void placeAnnotationLabel(final AnnotationCoordinates annotationCoordinates, final CanvasLayout.LayoutParams layoutParams, final LabelPlacement labelPlacement) {
      final PointF pt1 = annotationCoordinates.pt1;
      final int x = (int)pt1.x;
      final float y1 = pt1.y;
      final float y2 = annotationCoordinates.pt2.y;
      int minY;
      int maxY;
      // The ends are ordered so minY is the upper edge whatever the drawing direction. For
      // example, y1 = 30.7 and y2 = 10.2 give minY 10, maxY 30 and avgY 20.
      if (y1 < y2) {
         minY = (int)y1;
         maxY = (int)y2;
      }
      else {
         minY = (int)y2;
         maxY = (int)y1;
      }
      final int avgY = (minY + maxY) / 2;
      // Case numbers come from the LabelPlacementSwitchMap table, ordinal + 1.
      switch (LabelPlacementSwitchMap.caseNumbers[labelPlacement.ordinal()]) {
      default:
         throw new UnsupportedOperationException("There was unsupported label placement");
      // In every case the vertical alignment follows the anchor: 0 with minY, 4 with avgY and 8
      // with maxY.
      case 1:
         layoutParams.setLeftWithAlignment(x, 0);
         layoutParams.setTopWithAlignment(avgY, 4);
         break;
      case 4:
         layoutParams.setLeftWithAlignment(x, 1);
         layoutParams.setTopWithAlignment(maxY, 8);
         break;
      case 7:
         layoutParams.setLeftWithAlignment(x, 2);
         layoutParams.setTopWithAlignment(maxY, 8);
         break;
      case 6:
         layoutParams.setLeftWithAlignment(x, 2);
         layoutParams.setTopWithAlignment(minY, 0);
         break;
      case 5:
         layoutParams.setLeftWithAlignment(x, 2);
         layoutParams.setTopWithAlignment(avgY, 4);
         break;
      case 3:
         layoutParams.setLeftWithAlignment(x, 0);
         layoutParams.setTopWithAlignment(maxY, 8);
         break;
      case 2:
         layoutParams.setLeftWithAlignment(x, 0);
         layoutParams.setTopWithAlignment(minY, 0);
         break;
      case 8:
         layoutParams.setLeftWithAlignment(x, 1);
         layoutParams.setTopWithAlignment(minY, 0);
         break;
      case 9:
         layoutParams.setLeftWithAlignment(x, 1);
         layoutParams.setTopWithAlignment(x, 4);
         // The axis helper adjusts the parameters against the axis chosen by getUsedAxis.
         AxisLabelLayoutHelper.placeAnnotation(((VerticalLineAnnotation)this.annotation).getUsedAxis(), layoutParams);
         break;
      }
   }
   
   @Override
   protected void updateSelectionOverlay(final Path path, final AnnotationCoordinates annotationCoordinates) {
   }
}
