/*
 * Stand-in for the GameFeat ad SDK (an ad service), which is not part of this project. Plain: the
 * ad wall and the popup are dialogs and the icons are solid placeholders; nothing is fetched.
 * Only the members that this project calls are here.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

public class GameFeatAppController {

    private final List<GameFeatIconView> iconViews = new ArrayList<GameFeatIconView>();
    private int popupProbability;

    public void init(Context context) {
    }

    public void activateGF(Activity activity, boolean customFlg, boolean iconFlg, boolean allViewFlg) {
    }

    public void setIconTextColor(int color) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("GameFeat").setMessage("GameFeat ad wall")
                .setPositiveButton("Close", null).show();
    }

    public void setPopupProbability(int percent) {
        popupProbability = percent;
    }

    /** Shows the popup ad with the set probability, in percent. */
    public void showPopupAdDialog(Activity activity) {
        if (Math.random() * 100 < popupProbability) {
            new AlertDialog.Builder(activity).setTitle("GameFeat").setMessage("GameFeat popup ad")
                    .setPositiveButton("Close", null).show();
        }
    }

    /** Called by GameFeatIconView.addLoader: the icon shows while icon ads run. */
    public void addIconView(GameFeatIconView iconView) {
        iconViews.add(iconView);
    }

    public void startIconAd() {
        for (GameFeatIconView iconView : iconViews) {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void stopIconAd() {
        for (GameFeatIconView iconView : iconViews) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }
}
