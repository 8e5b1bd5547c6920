/*
 * Runs the inherited Credentials license check and writes the result onto the series object it is
 * given; classId chooses which series type receives it.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class RenderableSeriesLicenseValidator extends Credentials implements ILicenseProvider {
   private void validateBaseRenderableSeries(Object object) {
       if (object instanceof BaseRenderableSeries) {
           ((BaseRenderableSeries) object).isLicensed = this.isLicenseValid();
       }
   }

   // Selects which kind of object validate() checks
   public int classId;

   public RenderableSeriesLicenseValidator(int classId) {
      super();
      this.classId = classId;
   }

   public RenderableSeriesLicenseValidator(Fragment$$ExternalSyntheticOutline0 outline) {
      this(2);
   }

   public RenderableSeriesLicenseValidator(Object object) {
      this(1);
   }

   public RenderableSeriesLicenseValidator() {
      this(0);
   }

   /**
    * With classId 0 the result goes to BaseRenderableSeries.isLicensed, with 1 to
    * PieDonutRenderableSeriesBase.canDraw, and with any other value only the check runs, for a
    * StackedSeriesCollectionBase. An object of any other type is left untouched.
    */
   public final void validate(Object object) {
      switch (classId) {
         case 0:
            validateBaseRenderableSeries(object);
            break;

         case 1:
            validatePieDonutRenderableSeriesBase(object);
            break;

         default:
            if (object instanceof StackedSeriesCollectionBase) {
               isLicenseValid();
            }
            break;
      }
   }

/**
 * Only PieDonutRenderableSeriesBase instances receive the result; canDraw takes the value of
 * isLicenseValid.
 */
private void validatePieDonutRenderableSeriesBase(final Object object) {
   if (object instanceof PieDonutRenderableSeriesBase) {
      ((PieDonutRenderableSeriesBase) object).canDraw = isLicenseValid();
   }
}
}
