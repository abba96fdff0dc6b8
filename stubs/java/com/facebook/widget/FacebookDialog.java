/*
 * Stand-in for the Facebook SDK 3.x (a sign-in and sharing service), which is not part of this
 * project. Plain: no session is ever open, and sharing hands on to the Facebook app when it is
 * installed. Only the members that this project calls are here.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.FacebookException;

public class FacebookDialog {

    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    static final String SHARE_ACTION = "com.facebook.platform.action.SHARE";
    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final Bundle params;

    private FacebookDialog(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }

    /** The share screen is the Facebook app's, so it can be shown when that app is installed. */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        // The features are ignored and only the package is looked up, whereas the SDK also checks
        // that the installed Facebook app supports the requested features.
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PendingCall present() {
        Intent intent = new Intent(SHARE_ACTION).setPackage(FACEBOOK_PACKAGE).putExtras(params);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            throw new FacebookException("The Facebook app could not open its share screen");
        }
        return new PendingCall(REQUEST_CODE);
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        public final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private final Bundle params = new Bundle();

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setName(String name) {
            params.putString("name", name);
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            params.putString("link", link);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            params.putString("description", description);
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(activity, params);
        }
    }
}
