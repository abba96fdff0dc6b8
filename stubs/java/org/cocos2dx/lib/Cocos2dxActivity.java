/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not
 * part of this project. Plain: it keeps itself for getContext(), shows onCreateView()'s view as
 * content and shows showDialog's messages in an AlertDialog. It runs no engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void showDialog(final String pTitle, final String pMessage) {
        // Shown directly, so call on the UI thread; cocos2d-x instead posts it through a handler.
        new AlertDialog.Builder(this).setTitle(pTitle).setMessage(pMessage)
                .setPositiveButton("OK", null).show();
    }
}
