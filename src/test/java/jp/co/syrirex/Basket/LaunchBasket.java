/*
 * Launches Basket under Robolectric with its logs on standard output and prints the window's view
 * tree as indented lines. It then runs the activity down to destroyed, so the stop-side logs print
 * as well.
 */
package jp.co.syrirex.Basket;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part (Android's, here Robolectric's) for Basket and prints what it
 * logs and shows. Run with: mvn -q test -Dtest=LaunchBasket
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchBasket {

    @Test
    public void launch() {
        // This is set before setup so the start-up logs are printed too.
        ShadowLog.stream = System.out;
        ActivityController<Basket> controller = Robolectric.buildActivity(Basket.class).setup();
        print(controller.get().getWindow().getDecorView(), "");
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Prints the class name and width by height. A view that is not VISIBLE is marked, and its
        // children follow two spaces further in.
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (not visible)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
