package com.ixvevio.charting.visuals.annotations;

abstract class VerticalLineAnnotation$2 {
   /**
    * Maps a LabelPlacement ordinal to the case number used in placeAnnotationLabel: ordinal i
    * gives i + 1. Entries left at 0 fall to that switch's default and throw.
    */
   static final int[] $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement = new int[LabelPlacement.values().length];

   static {
      // Each write is guarded separately so one failing entry doesn't stop the rest.
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$ixvevio$charting$visuals$annotations$LabelPlacement[9] = 10;
      } catch (NoSuchFieldError e) {}
   }
}
