/*
 * Base class for styles applied to or removed from objects that can suspend their updates. A map
 * of saved property values is kept for each styled object. applyStyle creates that map and
 * discardStyle deletes it, so subclasses can store values with putPropertyValue while applying a
 * style and read them back with getPropertyValue while discarding it. Both the apply and the
 * discard work run while the object's updates are suspended.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class StyleBase implements IStyle {

    /**
     * Keyed by the styled object itself; an entry exists from its first applyStyle until its
     * discardStyle.
     */
    private final HashMap<ISuspendable, HashMap<String, Object>> propertyValues = new HashMap<>();

    private final Class styleableObjectType;

    @Override
    public void applyStyle(Object styleableObject)  {
        // The cast throws ClassCastException for an object that is not ISuspendable.
        applyStyle((ISuspendable) styleableObject);
    }

    public final void applyStyle(ISuspendable styleableObject)  {
        HashMap<String, Object> propertyValuesOnChart = propertyValues.get(styleableObject);

        // An existing map is reused, so applying a style again keeps values saved before.
        if (propertyValuesOnChart == null){
            propertyValuesOnChart = new HashMap<>();
            propertyValues.put(styleableObject, propertyValuesOnChart);
        }

        IDisposable suspender = styleableObject.suspendUpdates();
        try {
        ISuspendable castStyleableObject = (ISuspendable) Guard.instanceOf(styleableObject, styleableObjectType);
            applyStyleInternal(castStyleableObject);
        } finally {
            // Disposed in finally so the object's updates resume even if applyStyleInternal
            // throws.
            suspender.dispose();
        }
    }

    @Override
    public void discardStyle( Object styleableObject ){
        discardStyle((ISuspendable) styleableObject);
    }

    public final void discardStyle(ISuspendable styleableObject)  {
        IDisposable suspender = styleableObject.suspendUpdates();
        try {
        ISuspendable castStyleableObject = (ISuspendable) Guard.instanceOf(styleableObject, styleableObjectType);
            discardStyleInternal(castStyleableObject);
        } finally {
            suspender.dispose();
        }

        // The map is removed only after discardStyleInternal, so the subclass can still read saved
        // values while undoing the style.
        HashMap<String, Object> propertyValuesOnChart = propertyValues.get(styleableObject);
        if (propertyValuesOnChart != null) {
            propertyValuesOnChart.clear();
            propertyValues.remove(styleableObject);
        }
    }

    protected StyleBase(Class styleableObjectType) {
        this.styleableObjectType = styleableObjectType;
    }

    protected abstract void applyStyleInternal(ISuspendable styleableObject);

    protected abstract  void discardStyleInternal(ISuspendable styleableObject);

    protected final Object getPropertyValue(ISuspendable parentChart, String propertyName, Class valueType) {
        HashMap<String, Object> propertyValuesOnChart = propertyValues.get(parentChart);
        // Returns null when no style has been applied to this object.
        if (propertyValuesOnChart != null) {
            Object o = propertyValuesOnChart.get(propertyName);
            return Guard.as(o, valueType);
        }
        return null;
    }

    @Override
    public final Class getStyleableObjectType() {
        return styleableObjectType;
    }

    protected final void putPropertyValue(ISuspendable parentChart, String propertyName, Object value) {
        HashMap<String, Object> propertyValuesOnChart = propertyValues.get(parentChart);
        // Needs applyStyle to have run for this object first; otherwise the map lookup returns
        // null and put throws NullPointerException.
        propertyValuesOnChart.put(propertyName, value);
    }
}
