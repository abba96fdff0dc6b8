/*
 * Tests Basket's sharing calls by faking installed packages through Robolectric's package manager
 * and reading the intent each call started. Twitter falls back to the web when its app is missing.
 * LINE does nothing without its app. Facebook opens its app's share screen, shows an alert when
 * the app is missing, or shows a toast when the share screen cannot start. install must run before
 * the call it affects, and each openedUri call consumes one started intent.
 */
package jp.co.syrirex.Basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private Basket basket;

    @Before
    public void startBasket() {
        basket = Robolectric.buildActivity(Basket.class).setup().get();
    }

    /**
     * Registering only a package name is enough for the package manager to find it by that name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(basket.getPackageManager()).installPackage(info);
    }

    private String openedUri() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one.
        // If nothing was started, getData on null throws.
        return shadowOf(basket).getNextStartedActivity().getData().toString();
    }

    @Test
    public void tweetOpensTheBrowserOrTheTwitterAppWithHashEncoded() {
        Basket.openTweetDialog("I scored 30 #Basket");
        // Spaces become %20 and the hash becomes %23, so the hashtag stays part of the status text
        // rather than starting a fragment.
        assertEquals("http://twitter.com/home?status=I%20scored%2030%20%23Basket", openedUri());

        install("com.twitter.android");
        Basket.openTweetDialog("I scored 30 #Basket");
        assertEquals("twitter://post?message=I%20scored%2030%20%23Basket", openedUri());
    }

    @Test
    public void lineOpensOnlyWhenInstalled() {
        Basket.openLineDialog("I scored 30");
        // Without the LINE app, no activity is started at all.
        assertNull(shadowOf(basket).getNextStartedActivity());

        install("jp.naver.line.android");
        Basket.openLineDialog("I scored 30");
        // LINE text is not percent-encoded: the spaces stay as they are.
        assertEquals("line://msg/text/I scored 30", openedUri());
        Basket.openLineImageDialog("score.png");
        assertEquals("line://msg/image/score.png", openedUri());
    }

    @Test
    public void facebookShareOpensTheAppAndItsResultKeepsTheGameOpen() {
        install("com.facebook.katana");
        FBController.updateStatus("unused");
        Intent share = shadowOf(basket).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=jp.co.syrirex.Basket", share.getStringExtra("link"));
        assertEquals("Jumble Party Basketball", share.getStringExtra("name"));

        // Hands a RESULT_OK back for the share intent; the game activity must stay open afterward.
        shadowOf(basket).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertFalse(basket.isFinishing());
    }

    @Test
    public void facebookWithoutTheAppAlertsAndWithoutItsShareScreenToasts() {
        FBController.updateStatus("unused");
        assertEquals("Facebook is not supported by this version",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        install("com.facebook.katana");
        // With checkActivities(true), starting an activity that nothing handles throws. The
        // Facebook package is installed but offers no share screen, so the share fails, and the
        // expected result is the error toast below.
        shadowOf(basket.getApplication()).checkActivities(true);
        FBController.updateStatus("unused");
        assertEquals("Facebookでエラーが発生しました。", ShadowToast.getTextOfLatestToast());
    }
}
