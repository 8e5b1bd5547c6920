/*
 * Runs ChartsActivity under Robolectric with native graphics on a 1200 x 600 mdpi screen.
 * hostChartProviders is registered as the managed handler beforehand, so the chart providers have
 * answers during layout. The test then prints what each chart holds: axes with their visible
 * ranges and tick labels, series with point counts (stacked collections recursively), modifiers,
 * legend rows with their checkbox state, annotation values, pie percentages and sweep progress.
 * Finally the window is copied with PixelCopy into a bitmap, and the copy result is checked before
 * the PNG is written to the temp directory.
 */
package example;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.numerics.labelProviders.ILabelFormatter;
import com.ixvevio.charting.visuals.annotations.AnnotationBase;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mono.android.ManagedPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the library's example (README): ChartsActivity under Robolectric on a 1200 x 600 screen,
 * playing the managed side of the app's chart providers. Prints what the charts hold and writes a PNG
 * of the screen, rendered as a device renders it (each view on a canvas of its own size).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h600dp-mdpi")
public class LibraryExample {
    /**
     * The managed side of the app's chart providers: ChartNumericLabelProvider formats each label with
     * the formatter that it was handed at its activation; ChartFormattedValueProvider shows a value
     * with the number of decimals that it was made with (and has nothing to show before the annotation
     * has an axis value).
     */
    public static void hostChartProviders() {
        // Dispatches on the handler name. Each provider's activation arguments in peer.arguments
        // carry what it was made with.
        ManagedPeer.host((peer, handler, args) -> {
            switch (handler) {
                case "GetFormatLabel_Ljava_lang_Comparable_Handler":
                    // peer.arguments[0] is the formatter that ChartsActivity passed to the
                    // provider's constructor; tick and cursor labels both come from it.
                    return ((ILabelFormatter) peer.arguments[0]).formatLabel((Comparable) args[0]);
                case "GetFormatCursorLabel_Ljava_lang_Comparable_Handler":
                    return ((ILabelFormatter) peer.arguments[0]).formatCursorLabel((Comparable) args[0]);
                case "GetFormatValue_Lcom_ixvevio_charting_visuals_axes_AxisInfo_Handler":
                    AxisInfo info = (AxisInfo) args[0];
                    // The first activation argument sets the decimals. With 4 the pattern is
                    // "%.4f", so a data value of 1.08502 shows as "1.0850".
                    return info == null ? null : String.format("%." + peer.arguments[0] + "f", ComparableUtil.toDouble(info.dataValue));
                default:
                    // Other handlers get null.
                    return null;
            }
        });
    }

    @Test
    public void run() throws Exception {
        // Must come before buildActivity, because setup lays out the charts and already asks for
        // labels.
        hostChartProviders();
        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();
        // Runs the layout and other work posted during setup, so sizes and visible ranges are
        // final before they are read.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array, so the lambda can write the result. It stays -1 until the callback
        // runs.
        int[] copied = {-1};
        PixelCopy.request(activity.getWindow(), bitmap, result -> copied[0] = result, new Handler(Looper.getMainLooper()));
        // Delivers the PixelCopy result, which is posted to the main looper.
        ShadowLooper.idleMainLooper();

        System.out.println("Cartesian chart " + activity.chart.getWidth() + "x" + activity.chart.getHeight());
        for (IAxis axis : activity.chart.getXAxes())
            print("X axis", axis);
        for (IAxis axis : activity.chart.getYAxes())
            print("Y axis", axis);
        for (IRenderableSeries series : activity.chart.getRenderableSeries())
            print("  ", series);
        System.out.print("  Modifiers:");
        for (IChartModifierBase modifier : activity.chart.getChartModifiers())
            System.out.print(" " + modifier.getClass().getSimpleName());
        System.out.print("\n  Legend:");
        for (int i = 0; i < activity.legend.getChildCount(); i++) {
            View row = activity.legend.getChildAt(i);
            // Each legend row is expected to contain views with the ids checkBox and seriesName.
            boolean shown = ((CheckBox) row.findViewById(R.id.checkBox)).isChecked();
            System.out.print(" " + ((TextView) row.findViewById(R.id.seriesName)).getText() + (shown ? " [x]" : " [ ]"));
        }
        System.out.println();
        for (IAnnotation annotation : activity.chart.getAnnotations()) {
            AnnotationBase a = (AnnotationBase) annotation;
            // Only the two annotation types that ChartsActivity adds are handled; any other type
            // fails the cast.
            CharSequence shown = a instanceof AxisMarkerAnnotation ? ((AxisMarkerAnnotation) a).getFormattedValue() : ((HorizontalLineAnnotation) a).getLabelValue();
            System.out.println("  " + a.getClass().getSimpleName() + " at Y " + a.getY1() + ": shows " + shown);
        }
        System.out.println("Daily volume chart " + activity.daily.getWidth() + "x" + activity.daily.getHeight());
        print("X axis", activity.daily.getXAxes().get(0));
        print("Y axis", activity.daily.getYAxes().get(0));
        System.out.println("Pie chart " + activity.pie.getWidth() + "x" + activity.pie.getHeight());
        PieSegmentCollection segments = activity.pie.getRenderableSeries().get(0).getSegmentsCollection();
        // The total is 100 for ChartsActivity's counts, so GBP 18 prints as 18.0 %.
        double total = 0;
        for (IPieSegment segment : segments)
            total += segment.getValue();
        for (IPieSegment segment : segments)
            System.out.printf("  %s: %s (%.1f %%)%n", segment.getTitle(), segment.getValue(), 100 * segment.getValue() / total);

        // The animated fraction is shown as a percentage, next to whether the animator is still
        // running.
        System.out.printf("Price line sweep: %.0f %%, %s%n", 100 * activity.lineSweep.getAnimatedFraction(), activity.lineSweep.isRunning() ? "running" : "ended");

        // Stops before writing anything if the copy failed, or if its callback never ran (still
        // -1).
        if (copied[0] != PixelCopy.SUCCESS)
            throw new IllegalStateException("No screen copy: " + copied[0]);
        File png = new File(System.getProperty("java.io.tmpdir"), "library-example.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
    }

    private static void print(String indent, IRenderableSeries series) {
        // Collections print their name, then recurse into their children, indenting each level by
        // two more spaces.
        if (series instanceof StackedSeriesCollectionBase) {
            System.out.println(indent + series.getClass().getSimpleName() + ":");
            for (IRenderableSeries stacked : (StackedSeriesCollectionBase) series)
                print(indent + "  ", stacked);
        } else
            System.out.println(indent + series.getClass().getSimpleName() + ": " + series.getDataSeries().getCount() + " points");
    }

    private static void print(String name, IAxis axis) {
        // Read after layout and zoomExtents, so this is the range the axis actually shows.
        IRange range = axis.getVisibleRange();
        System.out.println("  " + name + " " + axis.getAxisAlignment() + ": visible range " + range.getMin() + " .. " + range.getMax()
                + ", tick labels " + axis.getLabelProvider().getFormattedTickLabels());
    }
}
