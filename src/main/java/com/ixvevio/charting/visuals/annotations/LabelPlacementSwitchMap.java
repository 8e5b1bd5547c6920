package com.ixvevio.charting.visuals.annotations;

abstract class LabelPlacementSwitchMap {
   /**
    * Maps a LabelPlacement ordinal to the case number used in placeAnnotationLabel: ordinal i
    * gives i + 1. Entries left at 0 fall to that switch's default and throw.
    */
   static final int[] caseNumbers = new int[LabelPlacement.values().length];

   static {
      // Each write is guarded separately so one failing entry doesn't stop the rest.
      try {
         caseNumbers[LabelPlacement.Right.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.TopRight.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.BottomRight.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.Bottom.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.Left.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.TopLeft.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.BottomLeft.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.Top.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.Axis.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[LabelPlacement.Auto.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
   }
}
