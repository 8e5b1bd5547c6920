/*
 * Works out an integer major step for a tick range that starts at zero, using 1-2-5-10 rounding
 * truncated to long. The minor step is the major step divided by minorsPerMajor with integer
 * division, and getDelta returns both.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.LongRange;

final class LongDeltaCalculator
{
    private long step;
    private final int minorsPerMajor;

    public final AxisDelta getDelta()
    {
        // Integer division truncates, so a step of 5 with 2 minors gives a minor step of 2.
        AxisDelta result = new AxisDelta(step / (long)minorsPerMajor, step);
        return result;
    }

    private static long roundToNiceStep( double v, boolean roundUp )
    {
        double digits = 0;

        if( v > 0.0 )
        {
            digits = Math.floor( Math.log10( v ) );
        }

        double normalized = v / Math.pow( 10, digits );
        normalized = DoubleUtil.roundOff( normalized, 1, true ); // Normalize in case of numerical stability
        long result = 5;

        if( roundUp )
        {
            if( normalized < 1.5 ) // STEP 1
                result = 1;
            else if( normalized < 3 ) // STEP 2
                result = 2;
            else if( normalized < 7 ) // STEP 5
                result = 5;
            else // STEP 10
                result = 10;
        }
        else
        {
            if( normalized <= 1 ) // STEP 1
                result = 1;
            else if( normalized <= 2 ) // STEP 2
                result = 2;
            else if( normalized <= 5 ) // STEP 5
                result = 5;
            else // STEP 10
                result = 10;
        }

        // The long cast truncates, so a value below 1 can become 0; the constructor replaces a
        // zero step with 1.
        return (long)(result * Math.pow( 10, digits ));
    }

    public LongDeltaCalculator( int minorsPerMajor, int maxNumberOfLabels, long rangeInTicks )
    {
        // A value of at least 1 also keeps the division in getDelta from dividing by zero.
        Guard.isTrue( minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2" );

        this.minorsPerMajor = minorsPerMajor;
        // Converts the label count to the number of gaps, with at least 1.
        maxNumberOfLabels = Math.max( maxNumberOfLabels - 1, 1 );

        // Example: 1000 ticks and 8 labels gives 1000, then 1000 / 7 = 142 with integer division,
        // which rounds to 100.
        long majorDelta = roundToNiceStep( rangeInTicks - 0, false );
        majorDelta = majorDelta / maxNumberOfLabels;

        // Small ranges can divide down to 0, which becomes a step of 1.
        majorDelta = majorDelta > 0 ? roundToNiceStep( majorDelta, true ) : 1;
        long minVisible = 0 / majorDelta * majorDelta;
        long maxVisible = rangeInTicks / majorDelta * majorDelta;

        this.step = majorDelta;
        LongRange minMaxRange = new LongRange( minVisible, maxVisible );
    }
}
