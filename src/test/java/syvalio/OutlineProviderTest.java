/*
 * Checks that the outline provider lets its managed peer shape a view's outline. The host handler
 * here plays the managed side: it rounds the outline to the view's size, using the radius the
 * provider's constructor was given.
 */
package syvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import mono.android.ManagedPeer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutlineProviderTest {
    @Test
    public void managedSideShapesTheViewsOutline() {
        // The managed provider rounds the outline by the radius its constructor was given.
        ManagedPeer.host((peer, handler, args) -> {
            View view = (View) args[0];
            ((Outline) args[1]).setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((Double) peer.arguments[0]).floatValue());
            return null;
        });
        View view = new View(RuntimeEnvironment.getApplication());
        // Layout gives the view its 120 x 80 size, which the outline then copies.
        view.layout(0, 0, 120, 80);
        RoundedCornersEffect_RoundedOutlineProvider provider = new RoundedCornersEffect_RoundedOutlineProvider(12.0);
        assertEquals("System.Double, mscorlib", ManagedPeer.of(provider).signature);
        Outline outline = new Outline();
        provider.getOutline(view, outline);

        ManagedPeer.Call call = ManagedPeer.of(provider).calls.get(0);
        assertEquals("GetGetOutline_Landroid_view_View_Landroid_graphics_Outline_Handler", call.handler);
        assertSame(view, call.arguments[0]);
        Rect rect = new Rect();
        outline.getRect(rect);
        // The outline spans the whole view with a radius of 12.
        assertEquals(new Rect(0, 0, 120, 80), rect);
        assertEquals(12f, outline.getRadius(), 0f);
    }
}
