/*
 * Stand-in for the GameFeat ad SDK (an ad service), which is not part of this project. Plain: the
 * ad wall and the popup are dialogs and the icons are solid placeholders; nothing is fetched.
 * Only the members that this project calls are here.
 */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatIconView extends View {

    public GameFeatIconView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 150, 60));
        setVisibility(View.INVISIBLE);
    }

    public void addLoader(GameFeatAppController controller) {
        controller.addIconView(this);
    }
}
