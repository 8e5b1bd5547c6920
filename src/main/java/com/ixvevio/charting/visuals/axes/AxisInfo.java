package com.ixvevio.charting.visuals.axes;

/**
 * Represents binding of the Cursor to the Axis and holds the formatted data value.
 */
public class AxisInfo implements IAxisInfoUpdatable {
    /**
     * The axis instance.
     */
    private final IAxis axis;
    /**
     * The formatted data value text.
     */
    public CharSequence axisFormattedDataValue;
    /**
     * The cursor formatted data value text.
     */
    public CharSequence cursorFormattedDataValue;
    /**
     * The underlying data value.
     */
    public Comparable dataValue;

    /**
     * Initializes a new instance of the {@link AxisInfo} class.
     *
     * @param axis the corresponding axis
     */
    public AxisInfo(final IAxis axis) {
        this.axis = axis;
    }

    /**
     * Obtains a new instance of the {@link AxisInfo}.
     *
     * @param axis    the axis
     * @param dataVal the underlying data value
     * @return instance of the {@link AxisInfo}.
     */
    public static AxisInfo obtain(final IAxis axis, final Comparable dataVal) {
        // The instance is filled before it is returned, so callers always get the value together
        // with both formatted texts.
        final AxisInfo axisInfo = new AxisInfo(axis);
        axisInfo.update(dataVal);
        return axisInfo;
    }

    /**
     * Updates this instance with the specified parameters.
     *
     * @param dataVal the underlying data value
     */
    @Override
    public void update(final Comparable dataVal) {
        update();
        dataValue = dataVal;
        // Both texts come from the same value but through separate axis formatters, so the axis
        // label and the cursor label may read differently.
        axisFormattedDataValue = axis.formatText(dataVal);
        cursorFormattedDataValue = axis.formatCursorText(dataVal);
    }

    /**
     * Updates this instance using the {@code axis}'s internal state.
     */
    public void update() {
        axis.getAxisId();
        axis.getAxisTitle();
        axis.getAxisAlignment();
        axis.isHorizontalAxis();
        axis.isXAxis();
    }

    @Override
    public void clear() {
        // Only the formatted texts are reset; dataValue and the bound axis are kept, so a later
        // update(dataVal) can refill this instance.
        axisFormattedDataValue = null;
        cursorFormattedDataValue = null;
    }

    @Override
    public final IAxis getAxis() {
        return this.axis;
    }
}
