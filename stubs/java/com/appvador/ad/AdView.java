/*
 * Stand-in for the AppVador ad SDK (an ad service), which is not part of this project. Plain: the
 * ad is a solid placeholder, nothing is fetched. Only the members that this project calls are
 * here.
 */
package com.appvador.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

public class AdView extends t {

    private final String appId;
    private AdListener listener;

    public AdView(Activity activity, String appId, boolean iconFlg) {
        this(activity, appId, iconFlg, false);
    }

    public AdView(Activity activity, String appId, boolean iconFlg, boolean testFlg) {
        super(activity);
        this.appId = appId;
        setText(testFlg ? "TEST AD" : "AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(200, 30, 60));
        setGravity(Gravity.CENTER);
        setWidth(iconFlg ? 100 : 320);
        setHeight(iconFlg ? 100 : 50);
        setVisibility(View.INVISIBLE);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder ad; without an app id there is no ad to receive. */
    public void adStart() {
        if (appId == null || appId.isEmpty()) {
            listener.failedToReceiveAd(this);
            return;
        }
        setVisibility(View.VISIBLE);
        listener.adLoadSucceeded(this);
    }

    /** Stops the ad, which no longer shows; the view stays where it is. */
    public void stop() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.detachedFromWindow(this);
        }
    }
}
