/*
 * Stacked column data that also tracks a position for each point. After an update each point gets
 * 0, or -1 where its y value is NaN, and updateXValuesPositions can replace these with values
 * supplied by the caller.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.IntegerValues;

public class StackedColumnRenderPassData extends StackedSeriesRenderPassData
{
    public final IntegerValues xValuesPositions = new IntegerValues();

    public float columnPixelWidth;

    @Override
    public final void clear()
    {
        super.clear();

        columnPixelWidth = Float.NaN;
    }

    @Override
    protected final void updateCoords(final int count)
    {
        if (count > 0)
        {
            xValuesPositions.clear();
            xValuesPositions.setSize(count);

            for (int i = 0; i < count; i++)
            {
                // For y values 1, NaN and 3 the positions become 0, -1 and 0.
                final int position = Double.isNaN(yValues.get(i)) ? -1 : 0;

                xValuesPositions.set(i, position);
            }
        }
    }

    public void updateXValuesPositions(final int[] array)
    {
        // The array may be a backing array longer than the x values; only their count is taken.
        final int count = Math.min(array.length, xValues.size());

        // An empty array or empty x values leave the previous positions untouched.
        if (count > 0)
        {
            xValuesPositions.clear();
            xValuesPositions.setSize(count);

            for (int i = 0; i < count; i++)
            {
                xValuesPositions.set(i, array[i]);
            }
        }
    }
}
