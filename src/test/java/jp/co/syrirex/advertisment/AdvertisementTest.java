/*
 * Tests the ad and ranking calls of AdvertisementWrapper, UnityAdvertisementWrapper and Basket by
 * reading the dialogs, the view tree and the layout params they leave behind. Each test starts a
 * fresh Basket whose content view holds the GL view and the GameFeat icon container. An AppVador
 * ad is found as the first child of the last layer added to content. The shared helper checks that
 * a second show replaces the first ad, and that hides sent from another thread take effect once
 * the main looper runs.
 */
package jp.co.syrirex.advertisment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appvador.ad.AdView;

import java.util.Arrays;
import java.util.Map;

import jp.co.syrirex.Basket.Basket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    /**
     * Kept so a test can drive the activity on to destroy.
     */
    private ActivityController<Basket> controller;
    private ViewGroup content;

    @Before
    public void startBasket() {
        controller = Robolectric.buildActivity(Basket.class).setup();
        content = controller.get().findViewById(android.R.id.content);
    }

    private static String message(Dialog dialog) {
        return shadowOf((android.app.AlertDialog) dialog).getMessage().toString();
    }

    /** The ad that the last showAppVador put over the screen. */
    private AdView lastAd() {
        // Assumes each shown ad's layer is the last child of content, with the AdView at index 0
        // inside it.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (AdView) layer.getChildAt(0);
    }

    @Test
    public void postedHighScoresShowOnTheBestTimeBoard() {
        Basket.postHighScore("12.5");
        Basket.postHighScore("11.0");
        Basket.openRanking();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The board's title is the id string below. Both posted scores must be among its items,
        // but their order is not checked.
        assertEquals("jp.co.syrirex.Basket.BestTime", board.getTitle().toString());
        assertTrue(Arrays.asList(board.getItems()).containsAll(Arrays.asList("12.5", "11.0")));
    }

    @Test
    public void gameFeatWallAndPopupShow() {
        AdvertisementWrapper.showGameFeat();
        assertEquals("GameFeat ad wall", message(ShadowDialog.getLatestDialog()));

        // With probability 0, Math.random() * 100 < 0 never holds in
        // GameFeatAppController.showPopupAdDialog, so the count of shown dialogs must not change.
        int shown = ShadowDialog.getShownDialogs().size();
        AdvertisementWrapper.showAllGameFeat(0);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // At 100 the popup always shows: Math.random() is below 1, so times 100 it is always below
        // 100.
        AdvertisementWrapper.showAllGameFeat(100);
        assertEquals("GameFeat popup ad", message(ShadowDialog.getLatestDialog()));
        AdvertisementWrapper.hideAllGameFeat();
        // hideAllGameFeat leaves the popup dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameFeatIconsShowAtTheirMarginsAndHide() {
        AdvertisementWrapper.initIconGameFeat();
        // The first two arguments become the icon's left and top margins, as checked below.
        AdvertisementWrapper.addIconGameFeat(10, 20, 64, 64);
        AdvertisementWrapper.addIconGameFeat(100, 20, 64, 64);
        AdvertisementWrapper.showIconGameFeat();

        // Child 1 of content is the icon container that Basket created at start.
        RelativeLayout container = (RelativeLayout) content.getChildAt(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, container.getChildCount());
        for (int i = 0; i < 2; i++) {
            View icon = container.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            assertEquals(i == 0 ? 10 : 100, params.leftMargin);
            assertEquals(20, params.topMargin);
            assertEquals(View.VISIBLE, icon.getVisibility());
        }

        AdvertisementWrapper.hideIconGameFeat();
        // Hiding makes the container and each icon INVISIBLE but keeps the icon views in place.
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        AdvertisementWrapper.showIconGameFeat();
        // Showing again reuses the same two icons instead of adding more.
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
    }

    @Test
    public void appVadorShowsInTestModeAndStopsOnHideDetachAndDestroy() {
        AdvertisementWrapper.showAppVador(true, 30, 40);
        AdView ad = lastAd();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        // TEST AD is the AdView's text when its test flag is set, so true here reaches testFlg.
        assertEquals("TEST AD", ad.getText().toString());
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdvertisementWrapper.hideAppVador();
        // Hiding stops the ad, which shows as GONE.
        assertEquals(View.GONE, ad.getVisibility());

        AdvertisementWrapper.showAppVador(false, 0, 0);
        ad = lastAd();
        ((ViewGroup) ad.getParent()).removeView(ad);
        assertEquals(View.GONE, ad.getVisibility());

        AdvertisementWrapper.showAppVador(false, 0, 0);
        ad = lastAd();
        // Destroying the activity must stop the ad that is still shown.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, ad.getVisibility());
    }

    /**
     * Shows an ad twice, then hides it twice from the game's thread, before the UI thread runs
     * either hide: one ad at a time stays over the screen, and the second hide finds none.
     */
    private void showTwiceThenHideTwiceFromTheGameThread(Runnable show, Runnable hide)
            throws InterruptedException {
        // Counts content's children first, to check that two shows leave exactly one extra layer.
        int layers = content.getChildCount();
        show.run();
        AdView first = lastAd();
        show.run();
        // The second show must stop the first ad before putting up its own.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(layers + 1, content.getChildCount());

        AdView second = lastAd();
        // Both hides run on a separate thread, as calls from the game's thread would. After join,
        // idling the main looper runs whatever they queued. The second hide finds no ad and must
        // not fail.
        Thread game = new Thread(() -> {
            hide.run();
            hide.run();
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void appVadorShownTwiceKeepsOneAdAndHidesTwiceFromTheGameThread() throws InterruptedException {
        showTwiceThenHideTwiceFromTheGameThread(() -> AdvertisementWrapper.showAppVador(false, 0, 0),
                AdvertisementWrapper::hideAppVador);
    }

    @Test
    public void unityWrapperShowsAndHidesAppVador() throws InterruptedException {
        // Built directly on the running Basket, separately from the static AdvertisementWrapper.
        UnityAdvertisementWrapper wrapper = new UnityAdvertisementWrapper(controller.get());
        wrapper.showAppVador(false, 5, 6);
        AdView ad = lastAd();
        assertEquals(5, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).leftMargin);
        // TEST AD shows even though the first argument was false, so this wrapper's test mode does
        // not follow that argument.
        assertEquals("TEST AD", ad.getText().toString());
        assertEquals(View.VISIBLE, ad.getVisibility());
        wrapper.hideAppVador();
        assertEquals(View.GONE, ad.getVisibility());

        showTwiceThenHideTwiceFromTheGameThread(() -> wrapper.showAppVador(false, 5, 6), wrapper::hideAppVador);
    }

    @Test
    public void configValuesAreReadTrimmed() {
        // The name and type pick the resource to parse; the keys asserted below are the ones
        // BasketTest sees through SdkInternal.
        Map<String, String> config = XmlConfigLoader.parsXML(controller.get(), "advertisement_config", "xml");
        assertEquals("placeholder-appvador-id", config.get("appVadorId"));
        assertEquals("TRUE", config.get("appVadorTest"));
    }
}
