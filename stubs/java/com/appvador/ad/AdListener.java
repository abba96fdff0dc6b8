/*
 * Stand-in for the AppVador ad SDK (an ad service), which is not part of this project. Plain: the
 * ad is a solid placeholder, nothing is fetched. Only the members that this project calls are
 * here.
 */
package com.appvador.ad;

public interface AdListener {
    void adLoadSucceeded(t ad);

    void detachedFromWindow(t ad);

    void failedToReceiveAd(t ad);
}
