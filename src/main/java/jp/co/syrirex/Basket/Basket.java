/*
 * Hosts a cocos2d-x game activity and offers static helpers for sharing, local notifications and
 * GameFeat rankings. onCreate stores the running activity in the static field my and builds the
 * Facebook UiLifecycleHelper. Every static helper goes through my, so the helpers work only after
 * onCreate has run. Each lifecycle override forwards its event to uiHelper. Analytics start in
 * onStart and stop in onStop, and the AppVador ad is hidden on destroy or when it detaches.
 * Facebook sharing is an instance method reached through FBController, and its dialog result comes
 * back through onActivityResult.
 */
package jp.co.syrirex.Basket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appvador.ad.AdListener;
import com.appvador.ad.t;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.net.URL;
import java.util.Calendar;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.ranking.android.sdk.controller.GFRankingController;
import jp.co.syrirex.advertisment.AdvertisementWrapper;
import jp.co.syrirex.analytics.AnalyticsWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Basket extends Cocos2dxActivity implements AdListener {

    static {
        // The native game library is loaded when the class is initialized, before onCreate or any
        // view is created.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Set in onCreate and not cleared afterwards. The static helpers use it to start activities,
     * reach system services and build pending intents, so calling them before onCreate throws a
     * NullPointerException.
     */
    static Cocos2dxActivity my;
    /**
     * Created with no session callback. Each lifecycle override below forwards to it, and it
     * tracks the pending share dialog so that dialog's result can be matched in onActivityResult.
     */
    static UiLifecycleHelper uiHelper;

    /**
     * Logs are tagged with the base class's simple name, "Cocos2dxActivity", not "Basket".
     */
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();

    static final String NOTIFICATION_PROCESS = "jp.co.syrirex.push.notification";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting starts before the rest of the setup, so failures in those later steps
        // are covered.
        Crashlytics.start(this);
        // FBController keeps this activity for its dialogs and permission requests, so this must
        // happen before anything asks it to post.
        FBController.getInstance().setActivity(this);

        // init receives the activity before initGF runs, and both run again each time the activity
        // is recreated.
        AdvertisementWrapper.getInstance().init(this);
        AdvertisementWrapper.getInstance().initGF();
        my = this;
        // The helper gets the bundle that onSaveInstanceState filled, which lets it restore a
        // dialog call still pending when the activity was recreated.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics are initialised on every start and paired with stop() in onStop, so stop and
        // start alternate as the activity leaves and returns to the screen.
        AnalyticsWrapper.getInstance().init(this);
        AdvertisementWrapper.getInstance().activateGF(true, true, true);

        GameFeatAppController appController = new GameFeatAppController();
        appController.setIconTextColor(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        // The AppVador ad is hidden here as well as in detachedFromWindow.
        AdvertisementWrapper.hideAppVador();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsWrapper.getInstance().stop();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Basket should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The chooser arguments are red, green, blue, alpha, depth and stencil bits. The view
        // therefore uses RGB565 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //*FBでSNS
        super.onActivityResult(requestCode, resultCode, data);
        // Both outcomes of a Facebook dialog are only logged, and the game stays open.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });
    }


    //twitterSNS
    public static void openTweetDialog(String tweet){

        if(!appInstalled(getContext(), "com.twitter.android")) {
            String url = String.format("http://twitter.com/home?status=%s", Uri.encode(tweet));
            // The tweet is encoded for the query, so &, %, + and # stay in the message. For
            // example, "win #game" becomes "win%20%23game".
            url = url.replaceAll("#", "%23");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            my.startActivity(intent);


        }else{
            String url = String.format("twitter://post?message=%s", Uri.encode(tweet));
            url = url.replaceAll("#", "%23");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            my.startActivity(intent);

        }
    }

    //LINESNS
    public static void openLineDialog(String line){
        if(appInstalled(getContext(), "jp.naver.line.android")) {
            try {
                String content = "line://msg/text/" + line;
                Intent intent = Intent.parseUri(content, Intent.URI_INTENT_SCHEME);
                my.startActivity(intent);
            } catch (Exception er) {
            }

        }
    }
    public static void openLineImageDialog(String imageName){
        if(appInstalled(getContext(), "jp.naver.line.android")) {

            try {
                Log.v("test", "test");

                // The resource lookup result is only printed. The intent is built from imageName
                // itself.
                URL fileUrl = Basket.class.getClassLoader().getResource(imageName);
                System.out.println("1: " + fileUrl);
                String content = "line://msg/image/" + imageName;
                Intent intent = Intent.parseUri(content, Intent.URI_INTENT_SCHEME);
                my.startActivity(intent);
            } catch (Exception er) {
            }

        }
    }
    //***************************************************************************************************************
    //facebookSNS
    public void SharingFacebook(){
        FacebookDialog shareDialog = null;
        // The native share dialog is used only when the installed Facebook app supports it.
        // Otherwise an alert is shown instead.
        if(FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            try {
                Log.v(TAG, "SharingFacebook");
                String name = "Jumble Party Basketball";
                String url = "https://play.google.com/store/apps/details?id=jp.co.syrirex.Basket";
                String description = "free pixel Basket ball game - Jumble Party Basketball";
                shareDialog = new FacebookDialog.ShareDialogBuilder(this).setDescription(description).setName(name).setLink(url)
                        .build();
                // present() opens the dialog. The returned pending call is registered with
                // uiHelper, which matches it to the result in onActivityResult and logs either
                // success or the error.
                uiHelper.trackPendingDialogCall(shareDialog.present());
            } catch (FacebookException err) {
                // A FacebookException from building or presenting the dialog is reported to the
                // user as a short toast and does not propagate.
                Toast.makeText(this, "Facebookでエラーが発生しました。", Toast.LENGTH_SHORT).show();
            }
        }else{
            //not access facebook
            Log.v(TAG, "SharingFacebook Not Share");
            showDialog("Alert", "Facebook is not supported by this version");
        }
    }
//***************************************************************************************************************

    public static boolean appInstalled(Context context, String uri) {
        // uri holds a package name. getPackageInfo throws NameNotFoundException for a package that
        // is not installed, which maps to false. For example, "com.twitter.android" gives true
        // only when the Twitter app is present.
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void showLocalNotification(final String szMessage, int nSecondsDelay, int nIndex)
    {
        Log.v(TAG, "showLocalNotification");

        PendingIntent pi = getPendingIntent(szMessage, nIndex);
        Calendar notifTime = Calendar.getInstance();
        // The trigger time is now plus nSecondsDelay. With a delay of 3600 the alarm fires one
        // hour after the call. A zero or negative delay gives a time already passed, which
        // AlarmManager fires at once.
        notifTime.setTimeInMillis(System.currentTimeMillis());
        notifTime.add(Calendar.SECOND, nSecondsDelay);

        AlarmManager am = (AlarmManager) my.getSystemService(my.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. Scheduling again with the same
        // nIndex reuses the same PendingIntent, so the earlier alarm is replaced and its message
        // updated.
        am.set(am.RTC_WAKEUP, notifTime.getTimeInMillis(), pi);
    }

    public static void cancelLocalNotification(int nIndex)
    {
        Log.v(TAG, "cancelLocalNotification");

        // Pending intent matching ignores extras, so a null message still finds the alarm with the
        // same nIndex. Only the request code and receiver class must agree with
        // showLocalNotification.
        PendingIntent pi = getPendingIntent(null, nIndex);
        AlarmManager am = (AlarmManager) my.getSystemService(my.ALARM_SERVICE);
        am.cancel(pi);
    }

    //Ranking
    public static void openRanking(){
        // Both ranking methods use the same ranking id, so the board opened here is the one
        // postHighScore writes to.
        GFRankingController.show(my, "jp.co.syrirex.Basket.BestTime");
    }
    public static void postHighScore(String score){
        // gameIds and scores are parallel arrays. Index 0 pairs the single id with the score,
        // which is sent as the string it was passed as.
        String[] gameIds = {"jp.co.syrirex.Basket.BestTime"};
        String[] scores = {score};
        GFRankingController appController = GFRankingController.getIncetance(my);
        appController.sendScore(gameIds, scores);
    }

    //ー-------------------------------------------------------------------------------
    //privateメソッド
    //ー-------------------------------------------------------------------------------

    private static PendingIntent getPendingIntent(final String szMessage, int nIndex) {
        // nIndex serves both as the request code and as the notification_id extra. The request
        // code keeps pending intents for different indices distinct. FLAG_UPDATE_CURRENT
        // overwrites the extras of an existing matching intent.
        Intent intent = new Intent(my.getApplicationContext(), LocalNotificationReceiver.class);
        intent.putExtra("notification_id", nIndex);
        intent.putExtra("message", szMessage);
        return PendingIntent.getBroadcast(my, nIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * AdListener callback; a successful ad load is only logged.
     */
    public void adLoadSucceeded(final t ad) {

        //ログ出力
        Log.v(getClass().getName(), "?L???????????!!");

    }

    public void detachedFromWindow(final t arg0) {

        //ログ出力
        Log.v(getClass().getName(), "?L??????????s!!");
        // When the ad view leaves its window, the ad is hidden through the wrapper.
        AdvertisementWrapper.hideAppVador();

    }

    /**
     * A failed ad load is only logged, and no retry is made here.
     */
    public void failedToReceiveAd(final t ad) {

        //ログ出力
        Log.v(getClass().getName(), "???[?e?[?V????????????view??????O!!");

    }


}
