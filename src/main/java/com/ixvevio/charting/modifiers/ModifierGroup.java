/*
 * Combines several chart modifiers into one by forwarding lifecycle calls, theme changes, chart
 * change notifications and motion events to a ChartModifierCollection of children. Chart change
 * notifications go straight to the collection's own methods. Touch and generic motion are looped
 * here so that each child's enabled flag and handled-event setting are checked per event. Children
 * are attached only while the group itself is attached, using its parent surface's services.
 * Replacing the collection detaches the previous one first.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Arrays;

public class ModifierGroup extends ChartModifierBase implements IReceiveMotionEventGroup
{
    private ChartModifierCollection childModifiers;
    private String motionEventGroup;

    /**
     * Every element is checked with its index in the message, so a null second element is reported
     * as childModifiers[1]. An empty array gives an empty collection. Nothing is attached here
     * because the group is not yet attached.
     */
    public ModifierGroup(IChartModifier... childModifiers)
    {   
        motionEventGroup = "";

        Guard.notNull(childModifiers, "childModifiers");
        for (int i = 0; i < childModifiers.length; i++)
        {
            Guard.notNull(childModifiers[i], String.format("childModifiers[%d]", i));
        }

        final ChartModifierCollection modifiersCollection = new ChartModifierCollection(Arrays.<IChartModifier>asList(childModifiers));
        this.setChildModifiers(modifiersCollection);
    }

    public ModifierGroup() 
    {
        this(new IChartModifier[0]);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        // Applied to the group first, then to each child in collection order.
        super.applyThemeProvider(themeProvider);
        for (IChartModifier modifier : childModifiers)
        {
            modifier.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        // super.attachTo runs first so isAttached reflects the new state before the children are
        // attached with the same services.
        super.attachTo(services);
        if (this.isAttached())
        {
            this.childModifiers.attachTo(services, false);
        }
    }

    @Override
    public final void detach()
    {
        // Children are detached while the group still counts as attached, then the group itself.
        if (this.isAttached())
        {
            this.childModifiers.detach();
        }
        super.detach();
    }

    /**
     * Returns the first child whose events group tag compares equal to modifierTag, or null when
     * none matches; modifierTag must not be null, since String.compareTo throws on a null
     * argument.
     */
    public final IChartModifier getChildModifierByTag(String modifierTag) 
    {
        IChartModifier result = null;

        for (IChartModifier modifier : childModifiers)
        {
            if (modifier.getEventsGroupTag().compareTo(modifierTag) == 0)
            {
                result = modifier;
                break;
            }
        }
        return result;
    }

    public final ChartModifierCollection getChildModifiers()
    {
        return this.childModifiers;
    }

    @Override
    public IHitTestable getEventsSource()
    {
        // Motion events for the group are taken from its modifier surface.
        return this.getModifierSurface();
    }

    @Override
    public final String getMotionEventGroup()
    {
        return this.motionEventGroup;
    }

    @Override
    public final void onAnnotationsCollectionChanged(CollectionChangedEventArgs args)
    {
        this.childModifiers.onAnnotationsCollectionChanged(args);
    }

    @Override
    public final void onAnnotationsDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        this.childModifiers.onAnnotationsDrasticallyChanged(parentSurface);
    }

    @Override
    public final void onGenericMotion(ModifierTouchEventArgs eventArgs)
    {
        // isHandled is read again for each child, so once it becomes set, later children that do
        // not take handled events are skipped; disabled children never receive events.
        for (IChartModifier modifier : this.childModifiers)
        {
            if (modifier.getIsEnabled() &&
                (modifier.getReceiveHandledEvents() || !eventArgs.isHandled))
            {
                modifier.onGenericMotion(eventArgs);
            }
        }
    }

    @Override
    protected final void onIsEnabledChanged(boolean newIsEnabledValue)
    {
        // Enabling or disabling the group sets that value on every child, overwriting any flag set
        // on a child by itself.
        for (IChartModifier modifier : this.childModifiers)
        {
            modifier.setIsEnabled(newIsEnabledValue);
        }
    }

    @Override
    public final void onParentSurfaceResized(ResizedMessage message)
    {
        this.childModifiers.onParentSurfaceResized(message);
    }

    @Override
    public final void onRenderSurfaceRendered(RenderedMessage message)
    {
        this.childModifiers.onRenderSurfaceRendered(message);
    }

    @Override
    public final void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        this.childModifiers.onRenderableSeriesCollectionChanged(collectionChangeArgs);
    }

    @Override
    public final void onRenderableSeriesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        this.childModifiers.onRenderableSeriesDrasticallyChanged(parentSurface);
    }

    @Override
    public final void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        this.childModifiers.onSelectedSeriesCollectionChanged(collectionChangeArgs);
    }

    @Override
    public final void onTouch(ModifierTouchEventArgs eventArgs)
    {
        // Uses the same per-child filter as onGenericMotion: enabled, and either receiving handled
        // events or the event is not yet handled.
        for (IChartModifier modifier : this.childModifiers)
        {
            if (modifier.getIsEnabled() &&
                (modifier.getReceiveHandledEvents() || !eventArgs.isHandled))
            {
                modifier.onTouch(eventArgs);
            }
        }
    }

    @Override
    public final void onXAxesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        this.childModifiers.onXAxesCollectionChanged(collectionChangeArgs);
    }

    @Override
    public final void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        this.childModifiers.onXAxesDrasticallyChanged(parentSurface);
    }

    @Override
    public final void onYAxesCollectionChanged(CollectionChangedEventArgs collectionChangeArgs)
    {
        this.childModifiers.onYAxesCollectionChanged(collectionChangeArgs);
    }

    @Override
    public final void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        this.childModifiers.onYAxesDrasticallyChanged(parentSurface);
    }

    /**
     * Passing the current instance does nothing, so it is not detached and reattached. A new
     * collection is attached immediately only if the group is attached, using the parent surface's
     * services.
     */
    public final void setChildModifiers(ChartModifierCollection value)
    {
        if(this.childModifiers == value) return;

        if (this.childModifiers != null)
        {
            this.childModifiers.detach();
        }
        this.childModifiers = value;

        if (childModifiers != null && isAttached())
        {
           childModifiers.attachTo(getParentSurface().getServices(), false);
        }
    }

    public final void setMotionEventGroup(String value) 
    {
        this.motionEventGroup = value;
    }
}
