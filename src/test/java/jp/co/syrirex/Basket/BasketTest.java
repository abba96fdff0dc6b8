/*
 * Robolectric tests of Basket's start-up and lifecycle. One test launches the activity and checks
 * the content view's children, the GL surface's color, depth and stencil configuration (read by
 * reflection) and the ad settings from the config. The other drives the activity through two
 * visible periods and counts the analytics log lines.
 */
package jp.co.syrirex.Basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import jp.co.syrirex.advertisment.SdkInternal;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    @Test
    public void startShowsTheGlViewAndTheGameFeatContainerWithTheAdConfigRead() throws Exception {
        Basket basket = Robolectric.buildActivity(Basket.class).setup().get();

        ViewGroup content = basket.findViewById(android.R.id.content);
        // There are two children: the GL view at index 0, then the RelativeLayout that holds the
        // GameFeat icons.
        assertEquals(2, content.getChildCount());
        Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        // GLSurfaceView keeps its config chooser in a private field, so it is read by reflection.
        Object chooser = field(GLSurfaceView.class, gl, "mEGLConfigChooser");
        int[] config = new int[6];
        String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            // getDeclaredField looks only in the class given, so the sizes must be declared on the
            // chooser's runtime class itself.
            config[i] = (Integer) field(chooser.getClass(), chooser, sizes[i]);
        }
        // The order is red, green, blue, alpha, depth, stencil: RGB565 with no alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        assertEquals("[5, 6, 5, 0, 16, 8]", java.util.Arrays.toString(config));
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);
        assertEquals("placeholder-appvador-id", SdkInternal.getInstance(basket).getAppVadorId());
        assertEquals("TRUE", SdkInternal.getInstance(basket).getAppVadorTest());
    }

    @Test
    public void eachVisiblePeriodHasOneAnalyticsSession() {
        ActivityController<Basket> controller = Robolectric.buildActivity(Basket.class).setup();
        // After setup, onStart has logged exactly one session start.
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsWrapper").size());
        controller.pause().stop();
        controller.restart().resume().pause().stop();
        // Each visible period logs one start and one end, so two periods give 4 lines. The last of
        // them is the second end.
        assertEquals(4, ShadowLog.getLogsForTag("AnalyticsWrapper").size());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsWrapper").get(3).msg.startsWith("session end"));

        // A stop with no open session does nothing.
        controller.destroy();
        // Neither destroy nor this extra stop adds a line, because the last onStop already closed
        // the session.
        jp.co.syrirex.analytics.AnalyticsWrapper.getInstance().stop();
        assertEquals(4, ShadowLog.getLogsForTag("AnalyticsWrapper").size());
    }

    /**
     * Reads a private field of target as declared on type. Throws NoSuchFieldException if type
     * itself does not declare it.
     */
    private static Object field(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
