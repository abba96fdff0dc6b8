/*
 * Times how long an activity stays visible and writes it to the log. init stores the activity and
 * the start time. stop logs the elapsed milliseconds and then clears the activity, so a second
 * stop logs nothing until init runs again. All of this state lives in the one shared instance.
 */
package jp.co.syrirex.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * One analytics session for each visible period: Basket calls init in onStart and stop in onStop.
 * Sessions are only logged; nothing is sent elsewhere.
 */
public class AnalyticsWrapper {
	private static AnalyticsWrapper instance = null;
	private Activity mActivity;
	private long startTime;
	private static final String TAG = "AnalyticsWrapper";

	/**
	 * Not synchronized, like AdvertisementWrapper.getInstance.
	 */
	public static AnalyticsWrapper getInstance() {
		if (instance == null) {
			instance = new AnalyticsWrapper();
		}
		return instance;
	}

	/**
	 * Opens the session for the activity's visible period.
	 *
	 * @param _activity
	 */
	public void init(Activity _activity) {
		mActivity = _activity;
		// This is wall-clock time, so a clock change during the session skews the logged duration.
		// A second init without a stop overwrites the start.
		startTime = System.currentTimeMillis();
		Log.v(TAG, "session start: " + mActivity.getClass().getName());
	}

	/**
	 * Closes the open session. Without one it does nothing.
	 */
	public void stop() {
		if (mActivity == null) {
			return;
		}
		Log.v(TAG, "session end: " + mActivity.getClass().getName() + " ("
				+ (System.currentTimeMillis() - startTime) + " ms)");
		// Clearing the activity is what marks the session closed for the null check above.
		mActivity = null;
	}
}
