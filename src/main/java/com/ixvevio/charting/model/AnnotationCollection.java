package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class AnnotationCollection extends ObservableCollection<IAnnotation> {
    public AnnotationCollection() {
    }

    public AnnotationCollection(Collection<? extends IAnnotation> items) {
        super(items);
    }

    public final void deselectAll() {
        for (int i = 0; i < size(); i++) {
            get(i).setSelected(false);
        }
    }

    /**
     * Returns true only when the selection actually changed.
     */
    public final boolean trySelectAnnotation(IAnnotation annotation) {
        // Only an editable, attached annotation that is not selected yet gets selected; in every
        // other case nothing changes.
        final boolean needApply = annotation.getIsEditable() && !annotation.isSelected() && annotation.isAttached();
        if (needApply) {
            // Clearing every annotation in this collection first leaves the new one as the single
            // selected item here.
            deselectAll();
            annotation.setSelected(true);
            return true;
        }
        return false;
    }
}
