package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * One property listener for several owners: any change asks the owner to redraw. classId selects
 * the owner and the request: 0 invalidates a PieDonutRenderableSeriesBase, 1 invalidates its
 * layout, other values invalidate an IInvalidatableElement (a cartesian series or a stacked
 * collection).
 */
final class InvalidateElementCallback implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener,
        SmartPropertyDouble.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener {

    public final int classId;
    final Object target;

    public InvalidateElementCallback(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    private void invalidate() {
        switch (classId) {
            case 0:
                ((PieDonutRenderableSeriesBase) target).invalidateElement();
                break;
            case 1:
                ((PieDonutRenderableSeriesBase) target).invalidateLayout();
                break;
            default:
                ((IInvalidatableElement) target).invalidateElement();
        }
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        invalidate();
    }

    @Override
    public final void onPropertyChanged(boolean oldValue, boolean newValue) {
        invalidate();
    }

    @Override
    public final void onPropertyChanged(double oldValue, double newValue) {
        invalidate();
    }

    @Override
    public final void onPropertyChanged(float oldValue, float newValue) {
        invalidate();
    }
}
