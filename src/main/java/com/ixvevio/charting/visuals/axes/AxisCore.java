package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.DefaultTickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.IVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeAnimators.VisibleRangeAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.Objects;

/**
 * Base class for all axes.
 *
 *<br/><br/>
 *<table><th><td colspan="2">Properties</td></th>
 *
 *<tr><td align="right">AutoTicks</td>
 *<td>
 *If true then MinorDelta and MajorDelta will be set automatically, so there will be no more then MaxAutoTicks. Default value is true
 *
 *</td></tr>
 * 
 *<tr><td align="right">AxisBandsStyle</td>
 *<td>
 *Defines the <code>{@link BrushStyle}</code> used to draw band areas on the chart
 *
 *</td></tr>
 * 
 * <tr><td align="right">AxisId</td>
 *<td>
 *The unique Axis Id
 *
 *</td></tr>
 *
 *<tr><td align="right">AxisTitle</td>
 *<td>
 *Defines the Axis title that appears next to the axis
 *
 *</td></tr>
 *
 *<tr><td align="right">CursorTextFormatting</td>
 *<td>
 *Specifies the String format used for the axis cursor text value. Default is null.
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawLabels</td>
 *<td>
 *Controls whether tick labels are drawn. Defaults to true
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawMajorBands</td>
 *<td>
 *Controls whether bands are drawn for each major delta tick. Default value is false
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawMajorGridLines</td>
 *<td>
 *Controls whether major grid lines are drawn. Defaults to true
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawMajorTicks</td>
 *<td>
 *Controls whether major ticks are drawn. Major ticks are lines protruding from grid lines on major ticks. Defaults to true
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawMinorGridLines</td>
 *<td>
 *Controls whether minor grid lines are drawn. Defaults to true
 *
 *</td></tr>
 *
 *<tr><td align="right">DrawMinorTicks</td>
 *<td>
 *Controls whether minor ticks are drawn. Minor ticks are lines protruding from grid lines on minor ticks. Defaults to true
 *
 *</td></tr>
 *
 *<tr><td align="right">FlipCoordinates</td>
 *<td>
 *Flips the coordinate system for the axis, so that an increasing {@link IRange} is mapped to decreasing coordinates.
 *
 *</td></tr>
 *
 *<tr><td align="right">GrowBy</td>
 *<td>
 *Applies a {@link IRange} by multiplying by (1 + Min.GrowBy.Min), (1+ Max.GrowBy.Max)
 *with range overshoot.
 *
 *</td></tr>
 *
 *<tr><td align="right">Visibility</td>
 *<td>
 *Controls the visibility of the entire axis
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">LabelProvider</td>
 *<td>
 *Defines the label provider used to customize axis tick labels
 *
 *</td></tr>
 *
 *<tr><td align="right">MajorDelta</td>
 *<td>
 *Specifies the gap in whatever units between major gridline ticks. <br/>This property is ignored if AutoTicks is true
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">MajorGridLineStyle</td>
 *<td>
 *Defines {@link PenStyle} to use for major grid lines
 *
 *</td></tr>
 *
 *<tr><td align="right">MajorTickLineLength</td>
 *<td>
 *Gets or sets the width in pixels of the Major Ticks. Default is 20.0 pixels
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">MajorTickLineStyle</td>
 *<td>
 *Defines {@link PenStyle} to use for major tick lines
 *
 *</td></tr>
 *
 *<tr><td align="right">MaxAutoTicks</td>
 *<td>
 *When AutoTicks is true, then this represents a maximum number of major ticks (Major Gridlines) that will appear on the chart
 *
 *</td></tr>
 *
 *<tr><td align="right">MaximumZoomConstrain</td>
 *<td>
 *Gets or sets a maximum diff between {@link AxisCore#getVisibleRange()} min and max which can be applied to
 *the axis. Default value is null.
 *
 *</td></tr>
 *
 *<tr><td align="right">MinimalZoomConstrain</td>
 *<td>
 *Gets or sets a minimum diff between {@link AxisCore#getVisibleRange()} min and max which can be applied to
 *the axis. Default value is null.
 *
 *</td></tr>
 *
 *<tr><td align="right">MinorDelta</td>
 *<td>
 *Specifies the gap in whatever units between minor gridline ticks. <br/>This property is ignored if AutoTicks is true
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">MinorGridLineStyle</td>
 *<td>
 *Defines {@link PenStyle} to use for minor grid lines
 *
 *</td></tr>
 *
 *<tr><td align="right">MinorsPerMajor</td>
 *<td>
 *Specifies the number of Minor grid lines to appear between Major gridlines
 *
 *</td></tr>
 *
 *<tr><td align="right">MinorTickLineLength</td>
 *<td>
 *Gets or sets the width in pixels of the Minor Ticks. Default is 10.0 pixels
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">MinorTickLineStyle</td>
 *<td>
 *Defines {@link PenStyle} to use for minor tick lines
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">TextFormatting</td>
 *<td>
 *Specifies the String format used for the Axis tick labels.
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">TickCoordinatesProvider</td>
 *<td>
 *Defines how to convert tick values to coordinates on the chart.
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">TickLabelStyle</td>
 *<td>
 *Defines {@link FontStyle} used for the tick labels on the axis
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">TickProvider</td>
 *<td>
 *Defines how to determine major and minor tick values.
 *
 *</td></tr>
 *
 *<tr valign="center"><td align="right">TitleStyle</td>
 *<td>
 *Defines the {@link FontStyle} used for the axis title
 *
 *</td></tr>
 *
 *<tr><td align="right">VisibleRange</td>
 *<td>
 *The currently visible {@link IRange} - this is the range that appears on the chart right now
 *
 *</td></tr>
 *
 *<tr><td align="right">VisibleRangeLimit</td>
 *<td>
 *A RangeLimit setup by the user that constrains any VisibleRange set on the chart. VisibleRange cannot exceed this limit. By default this is null.<br/>
 * See also VisibleRangeLimitMode
 *
 *</td></tr>
 *
</table>
 *<br></br>
*/
public abstract class AxisCore implements IAxisCore
{
    /**
     * Property change listener which invalidates the axis, including a recalculation of margins.
     */
    public static final class InvalidateElementCallback implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener
    {
        /**
         * The axis whose element this listener invalidates on every change.
         */
        final AxisCore axis;

        /**
         * Every property change through this listener invalidates with margin recalculation,
         * whatever the property type.
         */
        protected InvalidateElementCallback(AxisCore axisCore)
        {
            this.axis = axisCore;
        }

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            axis.invalidateElement(true);
        }

        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue)
        {
            axis.invalidateElement(true);
        }

        @Override
        public void onPropertyChanged(float oldValue, float newValue)
        {
            axis.invalidateElement(true);
        }

        @Override
        public void onPropertyChanged(double oldValue, double newValue)
        {
            axis.invalidateElement(true);
        }

        @Override
        public void onPropertyChanged(int oldValue, int newValue)
        {
            axis.invalidateElement(true);
        }
    }

    /**
     * Property change listener which invalidates the axis without recalculating margins.
     */
    public static final class RedrawElementCallback implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener
    {
        /**
         * The axis whose element this listener invalidates on every change.
         */
        final AxisCore axis;

        /**
         * Used for properties that only change how grid lines and bands are painted, so a change
         * never triggers a margin recalculation.
         */
        protected RedrawElementCallback(AxisCore axisCore)
        {
            this.axis = axisCore;
        }

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            axis.invalidateElement(false);
        }

        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue)
        {
            axis.invalidateElement(false);
        }
    }

    /**
     * Defaults applied by the constructor. Tick lengths are in pixels, and the two counts hold for
     * both auto ticks and minor ticks.
     */
    static class Constants
    {
        static final float DEFAULT_MAJOR_TICK_LINE_LENGTH = 20;
        static final float DEFAULT_MINOR_TICK_LINE_LENGTH = 10;
        static final int DEFAULT_MAX_AUTO_TICKS = 10;
        static final int DEFAULT_MINORS_PER_MAJOR = 5;
    }

    private ITickProvider tickProvider;
    private ITickCoordinatesProvider tickCoordinatesProvider;
    private ILabelProvider labelProvider;

    private IRange growBy;

    private Comparable minimalZoomConstrain;
    private Comparable maximumZoomConstrain;

    private DataRangeChangeListener dataRangeChangeListener;
    private VisibleRangeChangeListener visibleRangeChangeListener;

    /**
     * Package-visible so RangeChangeObserver can ask whether a change arrives mid-animation.
     */
    IVisibleRangeAnimator visibleRangeAnimator;
    /**
     * Written only by LicenseValidator, in the constructor and again on every attachTo, and read
     * through isLicensed.
     */
    boolean licenseValid;

    /**
     * Built in a field initializer, so it already exists when the constructor body passes it to
     * the properties.
     */
    final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this);

    protected final SmartProperty axisTitleProperty;
    protected final SmartProperty textFormattingProperty;
    protected final SmartProperty cursorTextFormattingProperty;

    protected final SmartPropertyBoolean drawMajorTicksProperty;
    protected final SmartPropertyBoolean drawMajorGridLinesProperty;
    protected final SmartPropertyBoolean drawMajorBandsProperty;
    protected final SmartPropertyBoolean drawMinorTicksProperty;
    protected final SmartPropertyBoolean drawMinorGridLinesProperty;
    protected final SmartPropertyBoolean drawLabelsProperty;

    protected final SmartProperty majorGridLineStyleProperty;
    protected final SmartProperty minorGridLineStyleProperty;
    protected final SmartProperty majorTickLineStyleProperty;
    protected final SmartProperty minorTickLineStyleProperty;
    protected final SmartProperty axisBandsStyleProperty;

    protected final SmartPropertyBoolean flipCoordinatesProperty;
    protected final SmartProperty tickLabelStyleProperty;
    protected final SmartProperty titleStyleProperty;

    protected final SmartPropertyFloat minorTickLineLengthProperty;
    protected final SmartPropertyFloat majorTickLineLengthProperty;

    protected final SmartProperty minorDeltaProperty;
    protected final SmartProperty majorDeltaProperty;

    protected final SmartPropertyBoolean autoTicksProperty;

    protected final SmartPropertyInteger maxAutoTicksProperty;
    protected final SmartPropertyInteger minorsPerMajorProperty;

    protected final SmartProperty autoRangeProperty;

    private IRange visibleRangeLimit = null;
    private RangeClipMode visibleRangeLimitMode = RangeClipMode.MinMax;

    private final AttachableServiceContainer services = new AttachableServiceContainer();
    private final IRangeChangeObserver visibleRangeObserver = new RangeChangeObserver(this);
    private final IRangeChangeObserver visibleRangeLimitObserver = new VisibleRangeLimitChangeObserver(this);
    /**
     * Held for the life of the axis. hasDefaultVisibleRange compares both ranges below against it.
     */
    private final IRange defaultNonZeroRange;
    /**
     * Holds the min and max from before the last accepted change. RangeChangeObserver rewrites it
     * in place before reporting it as the old range.
     */
    final IRange previousVisibleRange;
    /**
     * Package-visible for the range observers. Its registered observer must move along with it
     * whenever it is replaced.
     */
    IRange visibleRange;

    protected AxisCore(final @NonNull IRange defaultNonZeroRange)
    {
        // Grid line, band and grid style properties get this listener. Tick, label and title
        // properties get the margin-recalculating one, because those affect axis size.
        RedrawElementCallback redrawElementCallback = new RedrawElementCallback(this);

        this.axisTitleProperty = new SmartProperty(invalidateElementCallback);
        this.textFormattingProperty = new SmartProperty(invalidateElementCallback);
        this.cursorTextFormattingProperty = new SmartProperty(invalidateElementCallback);

        this.drawMajorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
        this.drawMajorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
        this.drawMajorBandsProperty = new SmartPropertyBoolean(redrawElementCallback, false);
        this.drawMinorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
        this.drawMinorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
        this.drawLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);

        this.majorGridLineStyleProperty = new SmartProperty(redrawElementCallback);
        this.minorGridLineStyleProperty = new SmartProperty(redrawElementCallback);
        this.majorTickLineStyleProperty = new SmartProperty(invalidateElementCallback);
        this.minorTickLineStyleProperty = new SmartProperty(invalidateElementCallback);
        this.axisBandsStyleProperty = new SmartProperty(redrawElementCallback);

        // Coordinate flipping reports through a themeable listener instead of either invalidate
        // callback.
        this.flipCoordinatesProperty = new SmartPropertyBoolean(new AxisBase.ThemeableAxisPropertyListener(this, 1));
        this.tickLabelStyleProperty = new SmartProperty(invalidateElementCallback);
        this.titleStyleProperty = new SmartProperty(invalidateElementCallback);

        this.minorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, Constants.DEFAULT_MINOR_TICK_LINE_LENGTH);
        this.majorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, Constants.DEFAULT_MAJOR_TICK_LINE_LENGTH);

        this.minorDeltaProperty = new SmartProperty(invalidateElementCallback);
        this.majorDeltaProperty = new SmartProperty(invalidateElementCallback);

        this.autoTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);

        this.maxAutoTicksProperty = new SmartPropertyInteger(invalidateElementCallback, Constants.DEFAULT_MAX_AUTO_TICKS);
        this.minorsPerMajorProperty = new SmartPropertyInteger(invalidateElementCallback, Constants.DEFAULT_MINORS_PER_MAJOR);

        this.autoRangeProperty = new SmartProperty(invalidateElementCallback, AutoRange.Once);

        // Both setters call invalidateElement(true) before any subclass constructor has run, so
        // overrides must tolerate being called at this point.
        this.setVisibleRangeAnimator(new VisibleRangeAnimator());
        this.setTickCoordinatesProvider(new DefaultTickCoordinatesProvider());

        this.defaultNonZeroRange = defaultNonZeroRange;
        this.previousVisibleRange = RangeFactory.clone(defaultNonZeroRange);
        // The observer goes on before licensing, so any later in-place change to this range is
        // validated by RangeChangeObserver.
        this.visibleRange = RangeFactory.clone(defaultNonZeroRange);
        this.visibleRange.addRangeChangeObserver(visibleRangeObserver);

        (new LicenseValidator()).validate(this);
    }

    /**
     * Only attaches when this axis is attached and the child is not. A child set while detached is
     * picked up later by attachTo.
     */
    static protected void tryAttachTo(final IAxisCore parent, final @NonNull IAttachable child)
    {
        if (parent.isAttached() && !child.isAttached())
        {
            child.attachTo(parent.getServices());
        }
    }

    /**
     * Only detaches while this axis is still attached, so detach() must call this before detaching
     * its own services.
     */
    static protected void tryDetachFrom(final IAxisCore parent, final @NonNull IAttachable child)
    {
        if (parent.isAttached() && child.isAttached())
        {
            child.detach();
        }
    }

    final boolean isLicensed()
    {
        return this.licenseValid;
    }

    /**
     * A zero duration writes the bounds in place, so RangeChangeObserver validates and notifies at
     * once. Any other duration first cancels a running animation, so two animations never drive
     * the range together.
     */
    @Override
    public void animateVisibleRangeTo(IRange newRange, long duration)
    {
        if(duration == 0)
        {
            visibleRange.setMinMaxDouble(newRange.getMinAsDouble(), newRange.getMaxAsDouble());
        }
        else
        {
            visibleRangeAnimator.cancelAnimation();
            visibleRangeAnimator.animate(newRange, duration);
        }
    }

    /**
     * Tick lines reuse the grid line pens of the same kind. The theme writes weak values, unlike
     * the strong values written by the public setters.
     */
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        final PenStyle majorGridLinesStyle = themeProvider.getMajorGridLinesStyle();
        majorGridLineStyleProperty.setWeakValue(majorGridLinesStyle);
        majorTickLineStyleProperty.setWeakValue(majorGridLinesStyle);

        final PenStyle minorGridLinesStyle = themeProvider.getMinorGridLinesStyle();
        minorGridLineStyleProperty.setWeakValue(minorGridLinesStyle);
        minorTickLineStyleProperty.setWeakValue(minorGridLinesStyle);

        axisBandsStyleProperty.setWeakValue(themeProvider.getAxisBandsStyle());
        tickLabelStyleProperty.setWeakValue(themeProvider.getTickTextStyle());
        titleStyleProperty.setWeakValue(themeProvider.getAxisTitleTextStyle());

        minorTickLineLengthProperty.setWeakValue(themeProvider.getMinorTickLineLength());
        majorTickLineLengthProperty.setWeakValue(themeProvider.getMajorTickLineLength());
    }

    /**
     * Services must be attached first, because tryAttachTo checks this axis's isAttached, which
     * reads them.
     */
    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        (new LicenseValidator()).validate(this);

        this.services.attachTo(services);

        tryAttachTo(this, visibleRangeAnimator);

        tryAttachTo(this, tickProvider);
        tryAttachTo(this, tickCoordinatesProvider);
        tryAttachTo(this, labelProvider);
    }

    /**
     * Hook for subclasses. RangeChangeObserver calls it on an invalid or zoom-constrained range so
     * it can be fixed in place before the change is rejected.
     */
    protected void coerceVisibleRange(IRange range)
    {
        //empty
    }

    @Override
    abstract public ICoordinateCalculator createCoordinateCalculatorFrom(final IRange range);

    @Override
    public void decrementSuspend()
    {
        //empty
    }

    /**
     * Children are detached before the services, because tryDetachFrom only acts while this axis
     * still reports attached.
     */
    @Override
    public void detach()
    {
        tryDetachFrom(this, visibleRangeAnimator);

        tryDetachFrom(this, tickProvider);
        tryDetachFrom(this, tickCoordinatesProvider);
        tryDetachFrom(this, labelProvider);

        services.detach();
    }

    @Override
    final public AutoRange getAutoRange()
    {
        return (AutoRange) autoRangeProperty.getValue();
    }

    @Override
    final public boolean getAutoTicks()
    {
        return autoTicksProperty.getValue();
    }

    @Override
    final public BrushStyle getAxisBandsStyle()
    {
        return (BrushStyle) axisBandsStyleProperty.getValue();
    }

    @Override
    abstract public String getAxisId();

    @Override
    final public CharSequence getAxisTitle()
    {
        return (CharSequence) this.axisTitleProperty.getValue();
    }

    /**
     * Returns NaN while no coordinate calculator exists yet.
     */
    public float getCoordinate(final Comparable value)
    {
        final ICoordinateCalculator calculator = getCurrentCoordinateCalculator();
        return (calculator != null ? calculator.getCoordinate(ComparableUtil.toDouble(value)) : Float.NaN);
    }

    @Override
    abstract public ICoordinateCalculator getCurrentCoordinateCalculator();

    final public String getCursorTextFormatting()
    {
        return (String) this.cursorTextFormattingProperty.getValue();
    }

    @Override
    abstract public IRange getDataRange();

    abstract public IRange getDataRange(final boolean applyGrowBy);

    /**
     * Returns Double.NaN while no coordinate calculator exists.
     */
    @Override
    public Comparable getDataValue(final float coordinate)
    {
        Comparable result = Double.NaN;

        ICoordinateCalculator calculator = getCurrentCoordinateCalculator();
        if (calculator != null)
        {
            result = calculator.getDataValue(coordinate);
        }

        return result;
    }

    @Override
    final public IRange getDefaultNonZeroRange()
    {
        return defaultNonZeroRange;
    }

    @Override
    final public boolean getDrawLabels()
    {
        return drawLabelsProperty.getValue();
    }

    @Override
    final public boolean getDrawMajorBands()
    {
        return drawMajorBandsProperty.getValue();
    }

    @Override
    final public boolean getDrawMajorGridLines()
    {
        return drawMajorGridLinesProperty.getValue();
    }

    @Override
    final public boolean getDrawMajorTicks()
    {
        return drawMajorTicksProperty.getValue();
    }

    @Override
    final public boolean getDrawMinorGridLines()
    {
        return drawMinorGridLinesProperty.getValue();
    }

    @Override
    final public boolean getDrawMinorTicks()
    {
        return drawMinorTicksProperty.getValue();
    }

    @Override
    final public boolean getFlipCoordinates()
    {
        return flipCoordinatesProperty.getValue();
    }

    /**
     * A null value means no grow-by has been set.
     */
    @Override
    final public IRange getGrowBy()
    {
        return (IRange) growBy;
    }

    final public boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @NonNull
    @Override
    final public ILabelProvider getLabelProvider()
    {
        return this.labelProvider;
    }

    @Override
    final public Comparable getMajorDelta()
    {
        return (Comparable) majorDeltaProperty.getValue();
    }

    @Override
    final public PenStyle getMajorGridLineStyle()
    {
        return (PenStyle) majorGridLineStyleProperty.getValue();
    }

    @Override
    final public float getMajorTickLineLength()
    {
        return majorTickLineLengthProperty.getValue();
    }

    @Override
    final public PenStyle getMajorTickLineStyle()
    {
        return (PenStyle) majorTickLineStyleProperty.getValue();
    }

    @Override
    final public int getMaxAutoTicks()
    {
        return maxAutoTicksProperty.getValue();
    }

    @Override
    abstract public IRange getMaximumRange();

    @Override
    abstract public IRange getMaximumRange(boolean includeEmptyPoints);

    @Nullable
    final public Comparable getMaximumZoomConstrain()
    {
        return this.maximumZoomConstrain;
    }

    @Nullable
    final public Comparable getMinimalZoomConstrain()
    {
        return this.minimalZoomConstrain;
    }

    @Override
    final public Comparable getMinorDelta()
    {
        return (Comparable) minorDeltaProperty.getValue();
    }

    @Override
    final public PenStyle getMinorGridLineStyle()
    {
        return (PenStyle) minorGridLineStyleProperty.getValue();
    }

    @Override
    final public float getMinorTickLineLength()
    {
        return minorTickLineLengthProperty.getValue();
    }

    @Override
    final public PenStyle getMinorTickLineStyle()
    {
        return (PenStyle) minorTickLineStyleProperty.getValue();
    }

    @Override
    final public int getMinorsPerMajor()
    {
        return minorsPerMajorProperty.getValue();
    }

    @Override
    final public IServiceContainer getServices()
    {
        return services;
    }

    final public String getTextFormatting()
    {
        return (String) textFormattingProperty.getValue();
    }

    @NonNull
    @Override
    final public ITickCoordinatesProvider getTickCoordinatesProvider()
    {
        return tickCoordinatesProvider;
    }

    @Override
    final public FontStyle getTickLabelStyle()
    {
        return (FontStyle) tickLabelStyleProperty.getValue();
    }

    @NonNull
    @Override
    final public ITickProvider getTickProvider()
    {
        return tickProvider;
    }

    @Override
    final public FontStyle getTitleStyle()
    {
        return (FontStyle) titleStyleProperty.getValue();
    }

    abstract protected Class getType();

    @Override
    abstract public int getVisibility();

    @Override
    final public @NonNull IRange getVisibleRange()
    {
        return visibleRange;
    }

    protected IVisibleRangeAnimator getVisibleRangeAnimator()
    {
        return visibleRangeAnimator;
    }

    @Override
    final public IRange getVisibleRangeLimit()
    {
        return visibleRangeLimit;
    }

    @Override
    final public RangeClipMode getVisibleRangeLimitMode()
    {
        return visibleRangeLimitMode;
    }

    abstract protected Class getVisibleRangeType();

    protected Class getZoomConstrainType()
    {
        return Double.class;
    }

    /**
     * True only while neither the current nor the previous range has moved away from the default,
     * compared by equals.
     */
    @Override
    final public boolean hasDefaultVisibleRange()
    {
        return defaultNonZeroRange.equals(previousVisibleRange) && defaultNonZeroRange.equals(visibleRange);
    }

    /**
     * A failure is also written to the debug log, with the offending range.
     */
    @Override
    final public boolean hasValidVisibleRange()
    {
        boolean result = isValidVisibleRange(visibleRange);

        if (!result)
        {
            IxveVioDebugLogger.instance().writeLine("Axis", "%s is not valid VisibleRange", Objects.toString(visibleRange));
        }

        return result;
    }

    @Override
    final public void invalidateElement()
    {
        invalidateElement(true);
    }

    abstract public void invalidateElement(final boolean recalculateMargins);

    @Override
    final public boolean isAttached()
    {
        return this.services.isAttached();
    }

    /**
     * A range is usable when it has this axis's visible range type, is defined and has valid min
     * and max. It may still be zero-width.
     */
    public boolean isValidRange(IRange range)
    {
        return getVisibleRangeType().isInstance(range)
            && range.getIsDefined()
            && range.getIsMinMaxValid();
    }

    /**
     * A visible range must also be non-zero, because a zero width leaves no span to map onto
     * coordinates.
     */
    protected boolean isValidVisibleRange(IRange range)
    {
        return isValidRange(range)
            && !range.getIsZero();
    }

    /**
     * A null bound is unbounded and both checks are inclusive. For example, with minimal 1 and
     * maximal 100, a range 0 to 0.5 (diff 0.5) fails, and 0 to 100 passes.
     */
    protected boolean isZoomConstrainSatisfied(IRange range)
    {
        return (this.minimalZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) >= ComparableUtil.toDouble(this.minimalZoomConstrain))
            && (this.maximumZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) <= ComparableUtil.toDouble(this.maximumZoomConstrain));
    }

    @Override public void onDataRangeChanged()
    {
        if(this.dataRangeChangeListener != null)
        {
            this.dataRangeChangeListener.onDataRangeChanged(this);
        }
    }

    /**
     * The calculator is rebuilt before invalidating and notifying, so redraws and listeners see
     * coordinates for the new range.
     */
    protected void onVisibleRangeChanged(final IRange oldRange, final IRange newRange, final boolean isAnimating)
    {
        recreateCalculator();
        invalidateElement(true);

        if(this.visibleRangeChangeListener != null)
        {
            this.visibleRangeChangeListener.onVisibleRangeChanged(this, oldRange, newRange, isAnimating);
        }
    }

    abstract protected void recreateCalculator();

    @Override
    public void resumeUpdates(IUpdateSuspender suspender)
    {
        invalidateElement();
    }

    final public void setAutoRange(AutoRange autoRange)
    {
        autoRangeProperty.setStrongValue(autoRange);
    }

    final public void setAutoTicks(boolean autoTicks)
    {
        autoTicksProperty.setStrongValue(autoTicks);
    }

    final public void setAxisBandsStyle(BrushStyle bandStyle)
    {
        axisBandsStyleProperty.setStrongValue(bandStyle);
    }

    abstract public void setAxisId(final String id);

    final public void setAxisTitle(final CharSequence axisTitle)
    {
        axisTitleProperty.setStrongValue(axisTitle);
    }

    final public void setCursorTextFormatting(final String axisTextFormatting)
    {
        cursorTextFormattingProperty.setStrongValue(axisTextFormatting);
    }

    public void setDataRangeChangeListener(final DataRangeChangeListener listener)
    {
        this.dataRangeChangeListener = listener;
    }

    final public void setDrawLabels(boolean drawLabels)
    {
        drawLabelsProperty.setStrongValue(drawLabels);
    }

    final public void setDrawMajorBands(boolean drawMajorBands)
    {
        drawMajorBandsProperty.setStrongValue(drawMajorBands);
    }

    final public void setDrawMajorGridLines(boolean drawMajorGridLines)
    {
        drawMajorGridLinesProperty.setStrongValue(drawMajorGridLines);
    }

    final public void setDrawMajorTicks(boolean drawMajorTicks)
    {
        drawMajorTicksProperty.setStrongValue(drawMajorTicks);
    }

    final public void setDrawMinorGridLines(boolean drawMinorGridLines)
    {
        drawMinorGridLinesProperty.setStrongValue(drawMinorGridLines);
    }

    final public void setDrawMinorTicks(boolean drawMinorTicks)
    {
        drawMinorTicksProperty.setStrongValue(drawMinorTicks);
    }

    final public void setFlipCoordinates(boolean flipCoordinates)
    {
        flipCoordinatesProperty.setStrongValue(flipCoordinates);
    }

    /**
     * Compared by reference, so an equal but distinct range still invalidates.
     */
    final public void setGrowBy(final IRange growBy)
    {
        if (this.growBy == growBy)
        {
            return;
        }

        this.growBy = growBy;

        invalidateElement(true);
    }

    /**
     * The old provider is detached before the new one is attached. Passing the current instance
     * again does nothing.
     */
    final public void setLabelProvider(@NonNull final ILabelProvider labelProvider)
    {
        Guard.notNull(labelProvider, "LabelProvider should be not null");

        final ILabelProvider oldLabelProvider = this.labelProvider;

        if (oldLabelProvider == labelProvider)
        {
            return;
        }

        tryDetachFrom(this, oldLabelProvider);

        this.labelProvider = labelProvider;

        tryAttachTo(this, labelProvider);

        invalidateElement(true);
    }

    /**
     * The delta must be an instance of getType().
     */
    final public void setMajorDelta(final Comparable majorDelta)
    {
        Comparable checkedMajorDelta = (Comparable) Guard.instanceOf(majorDelta, getType(), "Expected an instance of the %s type as Major Delta.");

        majorDeltaProperty.setStrongValue(checkedMajorDelta);
    }

    final public void setMajorGridLineStyle(PenStyle majorGridLineStyle)
    {
        majorGridLineStyleProperty.setStrongValue(majorGridLineStyle);
    }

    final public void setMajorTickLineLength(float majorTickLineLength)
    {
        majorTickLineLengthProperty.setStrongValue(majorTickLineLength);
    }

    final public void setMajorTickLineStyle(PenStyle majorTickLineStyle)
    {
        majorTickLineStyleProperty.setStrongValue(majorTickLineStyle);
    }

    final public void setMaxAutoTicks(int value)
    {
        maxAutoTicksProperty.setStrongValue(value);
    }

    /**
     * The identity check runs before the type check, so re-passing the current value is never
     * type-checked. A null value removes the bound.
     */
    final public void setMaximumZoomConstrain(@Nullable final Comparable maximumZoomConstrain)
    {
        if(this.maximumZoomConstrain == maximumZoomConstrain)
        {
            return;
        }

        this.maximumZoomConstrain = (Comparable) Guard.instanceOf(maximumZoomConstrain, getZoomConstrainType(),
                "Expected an instance of the %s type as MaximumZoomConstrain.");

        invalidateElement(true);
    }

    /**
     * The identity check runs before the type check, so re-passing the current value is never
     * type-checked. A null value removes the bound.
     */
    final public void setMinimalZoomConstrain(@Nullable final Comparable minimalZoomConstrain)
    {
        if(this.minimalZoomConstrain == minimalZoomConstrain)
        {
            return;
        }

        this.minimalZoomConstrain = (Comparable) Guard.instanceOf(minimalZoomConstrain, getZoomConstrainType(),
                "Expected an instance of the %s type as MinimalZoomConstrain.");

        invalidateElement(true);
    }

    /**
     * The delta must be an instance of getType().
     */
    final public void setMinorDelta(final Comparable minorDelta)
    {
        Comparable checkedMinorDelta = (Comparable) Guard.instanceOf(minorDelta, getType(), "Expected an instance of the %s type as Minor Delta.");

        minorDeltaProperty.setStrongValue(checkedMinorDelta);
    }

    final public void setMinorGridLineStyle(PenStyle minorGridLineStyle)
    {
        minorGridLineStyleProperty.setStrongValue(minorGridLineStyle);
    }

    final public void setMinorTickLineLength(float minorTickLineLength)
    {
        minorTickLineLengthProperty.setStrongValue(minorTickLineLength);
    }

    final public void setMinorTickLineStyle(PenStyle minorTickLineStyle)
    {
        minorTickLineStyleProperty.setStrongValue(minorTickLineStyle);
    }

    final public void setMinorsPerMajor(int minorsPerMajor)
    {
        minorsPerMajorProperty.setStrongValue(minorsPerMajor);
    }

    final public void setTextFormatting(final String axisTextFormatting)
    {
        textFormattingProperty.setStrongValue(axisTextFormatting);
    }

    final public void setTickCoordinatesProvider(@NonNull final ITickCoordinatesProvider tickCoordinatesProvider)
    {
        Guard.notNull(tickCoordinatesProvider, "TickCoordinatesProvider should be not null");

        final ITickCoordinatesProvider oldProvider = this.tickCoordinatesProvider;

        if (oldProvider == tickCoordinatesProvider)
        {
            return;
        }

        tryDetachFrom(this, oldProvider);

        this.tickCoordinatesProvider = tickCoordinatesProvider;

        tryAttachTo(this, tickCoordinatesProvider);

        invalidateElement(true);
    }

    final public void setTickLabelStyle(FontStyle tickLabelStyle)
    {
        tickLabelStyleProperty.setStrongValue(tickLabelStyle);
    }

    /**
     * The old provider is detached before the new one is attached. Passing the current instance
     * again does nothing.
     */
    final public void setTickProvider(@NonNull final ITickProvider tickProvider)
    {
        Guard.notNull(tickProvider, "TickProvider should be not null");

        final ITickProvider oldProvider = this.tickProvider;

        if (oldProvider == tickProvider)
        {
            return;
        }

        tryDetachFrom(this, oldProvider);

        this.tickProvider = tickProvider;

        tryAttachTo(this, tickProvider);

        invalidateElement(true);
    }

    final public void setTitleStyle(FontStyle titleStyle)
    {
        titleStyleProperty.setStrongValue(titleStyle);
    }

    abstract public void setVisibility(int visibility);

    /**
     * Passing the current instance returns early, with no validation and no notification.
     */
    final public void setVisibleRange(@NonNull IRange iVisibleRange)
    {
        if (visibleRange == iVisibleRange)
        {
            return;
        }

        IRange newRange = (IRange) Guard.instanceOfAndNotNull(iVisibleRange, getVisibleRangeType());

        IRange previousRange = visibleRange;

        // Unhooked first, so later mutations of the old object no longer reach this axis.
        previousRange.removeRangeChangeObserver(visibleRangeObserver);

        // Assigned before notifying, because RangeChangeObserver validates whatever visibleRange
        // holds.
        visibleRange = newRange;

        // Only a change in value notifies. An equal range is swapped in silently, keeping the old
        // calculator.
        if (!newRange.equals(previousRange))
        {
            final Comparable oldMin = previousRange.getMin();
            final Comparable oldMax = previousRange.getMax();
            newRange.getMin();
            newRange.getMax();

            // If the new range fails validation, the observer writes the old min and max into the
            // new object instead of switching back.
            visibleRangeObserver.onRangeChanged(oldMin, oldMax);
        }

        newRange.addRangeChangeObserver(visibleRangeObserver);
    }

    /**
     * The same identity, detach and attach rules as the provider setters apply, and any change
     * invalidates with margins.
     */
    protected void setVisibleRangeAnimator(@NonNull IVisibleRangeAnimator animator)
    {
        Guard.notNull(animator, "VisibleRangeAnimator should not be null.");

        IVisibleRangeAnimator oldAnimator = visibleRangeAnimator;

        if (oldAnimator == animator)
        {
            return;
        }

        tryDetachFrom(this, oldAnimator);

        visibleRangeAnimator = animator;

        tryAttachTo(this, animator);

        invalidateElement(true);
    }

    public void setVisibleRangeChangeListener(final VisibleRangeChangeListener listener)
    {
        this.visibleRangeChangeListener = listener;
    }

    /**
     * An identical reference returns early. The observer moves off the old limit before a value of
     * the visible range type replaces it.
     */
    final public void setVisibleRangeLimit(IRange newValue)
    {
        IRange oldValue = this.visibleRangeLimit;

        if (oldValue == newValue)
        {
            return;
        }

        if (oldValue != null)
        {
            oldValue.removeRangeChangeObserver(visibleRangeLimitObserver);
        }

        IRange iRange = (IRange) Guard.as(newValue, getVisibleRangeType());


        visibleRangeLimit = iRange;

        if (iRange != null)
        {
            // The new limit is applied to the current visible range straight away, not just to
            // later changes.
            tryApplyVisibleRangeLimitTo(visibleRange);
        }

        if (visibleRangeLimit != null)
        {
            // The observer re-clips the visible range whenever the limit range itself is mutated
            // in place.
            visibleRangeLimit.addRangeChangeObserver(visibleRangeLimitObserver);
        }
    }

    final public void setVisibleRangeLimitMode(RangeClipMode value)
    {
        if (this.visibleRangeLimitMode == value)
        {
            return;
        }

        visibleRangeLimitMode = value;

        // The current range is re-clipped under the new mode.
        tryApplyVisibleRangeLimitTo(visibleRange);
    }

    @Override
    final public IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    /**
     * The range must not be null. Nothing happens without both a limit and a mode. Clipping
     * mutates the range in place, so clipping visibleRange passes through its observer's
     * validation.
     */
    final protected void tryApplyVisibleRangeLimitTo(IRange iRange)
    {
        Guard.notNull(iRange, "range");

        IRange limit = visibleRangeLimit;

        if (limit != null && visibleRangeLimitMode != null)
        {
            iRange.clipTo(limit, visibleRangeLimitMode);
        }
    }
}
