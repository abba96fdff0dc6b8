/*
 * Stand-in for the AppVador ad SDK (an ad service), which is not part of this project. Plain: the
 * ad is a solid placeholder, nothing is fetched. Only the members that this project calls are
 * here.
 */
package com.appvador.ad;

import android.content.Context;
import android.widget.TextView;

/** The base type of AdView, as the listener sees it. */
public class t extends TextView {

    public t(Context context) {
        super(context);
    }
}
