/*
 * Stand-in for the Facebook SDK 3.x (a sign-in and sharing service), which is not part of this
 * project. Plain: no session is ever open, and sharing hands on to the Facebook app when it is
 * installed. Only the members that this project calls are here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public abstract class Session {

    /** No session is ever opened here, so there is none. */
    public static Session getActiveSession() {
        return null;
    }

    public abstract boolean isOpened();

    public abstract List<String> getPermissions();

    public abstract void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest);

    public abstract boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data);

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        /**
         * The activity and permissions are dropped here, unlike the SDK's request, which keeps
         * them for requestNewPublishPermissions.
         */
        public NewPermissionsRequest(Activity activity, String... permissions) {
        }

        public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            return this;
        }

        public NewPermissionsRequest setCallback(StatusCallback callback) {
            return this;
        }
    }
}
