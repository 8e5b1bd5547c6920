/*
 * Maps integer annotation type ids to per-type factories held in a SparseArray. The constructor
 * registers built-in factories for ids 1, 2, 3, 6 and 7, and each builds its annotation with the
 * surface's context. createAnnotation dispatches on the id, and setFactoryForAnnotationType adds
 * or replaces entries at any time.
 */
package com.ixvevio.charting.modifiers;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;
import com.ixvevio.charting.visuals.annotations.LineArrowAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation;

import java.util.Locale;

public class DefaultAnnotationFactory implements IAnnotationFactory
{
   /**
    * get returns null for an id with no entry, which createAnnotation turns into an exception.
    */
   private final SparseArray<IAnnotationFactory> factories = new SparseArray<>();

   public DefaultAnnotationFactory()
   {
      // keys are annotation type ids
      factories.put(1, new IAnnotationFactory()
      {
         @NonNull
         @Override
         public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
         {
            return new LineAnnotation(surface.getContext());
         }
      });

      factories.put(2, new IAnnotationFactory()
      {
         @NonNull
         @Override
         public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
         {
            return new LineArrowAnnotation(surface.getContext());
         }
      });

      factories.put(3, new IAnnotationFactory()
      {
         @NonNull
         @Override
         public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
         {
            return new AxisMarkerAnnotation(surface.getContext());
         }
      });

      // Ids 4 and 5 have no built-in entry, so they throw unless a factory is registered for them.
      factories.put(6, new IAnnotationFactory()
      {
         @NonNull
         @Override
         public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
         {
            return new HorizontalLineAnnotation(surface.getContext());
         }
      });

      factories.put(7, new IAnnotationFactory()
      {
         @NonNull
         @Override
         public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
         {
            return new VerticalLineAnnotation(surface.getContext());
         }
      });
   }

   @Override
   @NonNull
   public IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, int annotationType)
   {
      final IAnnotationFactory factory = factories.get(annotationType);
      // Unknown ids throw UnsupportedOperationException instead of returning null, which keeps the
      // @NonNull contract.
      if (factory == null)
      {
         throw new UnsupportedOperationException(
               String.format(
                     Locale.getDefault(),
                     "There is no factory for %d annotation type. " +
                           "Look for annotationType in DefaultAnnotationFactory", annotationType
               ));
      }
      // The id is passed on so that one factory registered under several ids can tell them apart.
      return factory.createAnnotation(surface, annotationType);
   }

   /**
    * put replaces any existing entry, built-ins included. Registering a null factory makes that id
    * throw in createAnnotation.
    */
   public final void setFactoryForAnnotationType(int annotationType, IAnnotationFactory factory)
   {
      factories.put(annotationType, factory);
   }
}
