/*
 * Stand-in for the Facebook SDK 3.x (a sign-in and sharing service), which is not part of this
 * project. Plain: no session is ever open, and sharing hands on to the Facebook app when it is
 * installed. Only the members that this project calls are here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private FacebookDialog.PendingCall pendingCall;

    /**
     * The constructor and lifecycle calls do nothing here, whereas the SDK's helper tracks the
     * session through them and saves a pending dialog call across activity recreation.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }

    /** Hands the result of the tracked call, and only of that one, to the callback. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        if (pendingCall == null || pendingCall.requestCode != requestCode) {
            return;
        }
        FacebookDialog.PendingCall call = pendingCall;
        pendingCall = null;
        Bundle results = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_OK) {
            callback.onComplete(call, results);
        } else {
            callback.onError(call, new FacebookException("The share was not completed"), results);
        }
    }
}
