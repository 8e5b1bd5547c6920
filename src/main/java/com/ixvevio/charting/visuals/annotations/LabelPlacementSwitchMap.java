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
         caseNumbers[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         caseNumbers[9] = 10;
      } catch (NoSuchFieldError e) {}
   }
}
