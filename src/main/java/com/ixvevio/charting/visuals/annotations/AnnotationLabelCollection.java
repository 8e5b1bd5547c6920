package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.observable.ObservableCollection;

/**
 * The labels of a line annotation. The annotation observes it, attaching added labels and
 * detaching removed ones.
 */
public class AnnotationLabelCollection extends ObservableCollection<AnnotationLabel>
{
}
