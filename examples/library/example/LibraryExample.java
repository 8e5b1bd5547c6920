package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.numerics.labelProviders.ILabelFormatter;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegmentCollection;
import com.ixvevio.data.model.IRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mono.android.ManagedPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the library's example (README): ChartsActivity under Robolectric, laid out at 1200 x 600,
 * playing the managed side of the app's chart providers. Prints what the charts hold and writes a PNG
 * of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {
    /**
     * The managed side of ChartNumericLabelProvider: it formats each label with the formatter that it
     * was handed at its activation.
     */
    public static void hostChartProviders() {
        ManagedPeer.host((peer, handler, args) -> {
            ILabelFormatter formatter = (ILabelFormatter) peer.arguments[0];
            if (handler.equals("GetFormatLabel_Ljava_lang_Comparable_Handler"))
                return formatter.formatLabel((Comparable) args[0]);
            if (handler.equals("GetFormatCursorLabel_Ljava_lang_Comparable_Handler"))
                return formatter.formatCursorLabel((Comparable) args[0]);
            return null;
        });
    }

    @Test
    public void run() throws Exception {
        hostChartProviders();
        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1200, 600);
        Bitmap bitmap = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        System.out.println("Cartesian chart " + activity.chart.getWidth() + "x" + activity.chart.getHeight());
        for (IAxis axis : activity.chart.getXAxes())
            print("X axis", axis);
        for (IAxis axis : activity.chart.getYAxes())
            print("Y axis", axis);
        for (IRenderableSeries series : activity.chart.getRenderableSeries())
            System.out.println("  " + series.getClass().getSimpleName() + ": " + series.getDataSeries().getCount() + " points");
        System.out.println("Pie chart " + activity.pie.getWidth() + "x" + activity.pie.getHeight());
        PieSegmentCollection segments = activity.pie.getRenderableSeries().get(0).getSegmentsCollection();
        double total = 0;
        for (IPieSegment segment : segments)
            total += segment.getValue();
        for (IPieSegment segment : segments)
            System.out.printf("  %s: %s (%.1f %%)%n", segment.getTitle(), segment.getValue(), 100 * segment.getValue() / total);

        File png = new File(System.getProperty("java.io.tmpdir"), "library-example.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void print(String name, IAxis axis) {
        IRange range = axis.getVisibleRange();
        System.out.println("  " + name + " " + axis.getAxisAlignment() + ": visible range " + range.getMin() + " .. " + range.getMax()
                + ", tick labels " + axis.getLabelProvider().getFormattedTickLabels());
    }
}
