/*
 * Offers the same AppVador show and hide logic as AdvertisementWrapper, through an object instead
 * of static calls. The constructor stores the Activity and loads the shared SdkInternal config.
 * showAppVador replaces any ad already shown with a new one laid over the content, and
 * hideAppVador stops and removes it. The fields are static, so all instances share one Activity
 * and one ad view, and the Activity passed to the most recent constructor is the one used.
 */
package jp.co.syrirex.advertisment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appvador.ad.AdListener;
import com.appvador.ad.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityAdvertisementWrapper {

	private static Activity mActivity;
	/**
	 * Shared by all instances; null when no ad is shown.
	 */
	private static AdView adView;
	private static SdkInternal internal;
	private static final String TAG = "UnityAdvertisementWrapper";

	public UnityAdvertisementWrapper(Activity _activity) {
		Log.v(TAG, "UnityAdvertisementWrapper...............................");
		mActivity = _activity;
		// SdkInternal reads its config only when it is first created, so this context matters only
		// on the first call in the process.
		internal = SdkInternal.getInstance(mActivity.getApplicationContext());
	}

	//AppVador
	public void showAppVador(final boolean iconFlg, final int x, final int y) {
	    Log.v(TAG, "SHOW_APP_VADOR...............................");
	    mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad that an earlier call showed is stopped and removed first.
                hideAppVador();
                // This already runs on the UI thread, so the runOnUiThread call in hideAppVador
                // removes the old ad at once, before adView is reassigned below; only the exact
                // string "TRUE" picks the test constructor.
                if ("TRUE".equals(internal.getAppVadorTest())) {
                    adView = new AdView(mActivity, internal.getAppVadorId(), iconFlg, true);
                } else {
                    adView = new AdView(mActivity, internal.getAppVadorId(), iconFlg);
                }
                

                // Throws ClassCastException unless the Activity implements AdListener.
                adView.setAdListener((AdListener)mActivity);
                
                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();        
                overrideGetSize(display, size);
                int width = size.x;
                int height = size.y;
                // The shorter side, e.g. 720 for 1280x720, is only logged.
                int size_base = width;
                if (width > height) {
                    size_base = height;
                }
                Log.d("GFICONS", width + "/" + height + ":::" + size_base);
                 
                // Add ad view over the screen 
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                param.setMargins(x, y, 0, 0);
                param.addRule(RelativeLayout.ALIGN_LEFT);
                param.addRule(RelativeLayout.ALIGN_TOP);
                
                relativeLayout.addView(adView, param);
                
                // The wrapper takes the display size, and the x, y margins offset the ad from its
                // top-left corner; hideAppVador removes this wrapper.
                mActivity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(width, height));
                
                adView.adStart();  
            }
        });
	    
	}

	public void hideAppVador() {
	    Log.v(TAG, "HIDE_APP_VADOR...............................");
	    // When no ad is shown, nothing is posted.
	    if (adView != null) {
	        mActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                // A second hide posted before this one ran finds the ad already gone.
	                if (adView == null) {
	                    return;
	                }
	                adView.stop();
	                // Cleared before the removal, so the detach callback that it gives finds no ad.
	                ViewGroup layout = (ViewGroup) adView.getParent();
	                adView = null;
	                ((ViewGroup) layout.getParent()).removeView(layout);
	                return;
	            }
	        });
	    }
	}
	
	/**
	 * display.getSizeの下位互換メソッド
	 * 
	 * @param display
	 * @param outSize
	 */
	@SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	private void overrideGetSize(Display display, Point outSize) {
	    // Uses getSize(Point) through reflection when it exists and falls back to getWidth and
	    // getHeight only on NoSuchMethodException; any other caught exception leaves outSize
	    // unchanged.
	    try {
	        // test for new method to trigger exception
	        Class<?> pointClass = Class.forName("android.graphics.Point");
	        Method newGetSize = Display.class.getMethod("getSize", new Class[] { pointClass });
	        // no exception, so new method is available, just use it
	        newGetSize.invoke(display, new Object[] { outSize });
	    } catch (NoSuchMethodException e) {
	        // new method is not available, use the old ones
	        outSize.x = display.getWidth();
	        outSize.y = display.getHeight();
	    } catch (IllegalAccessException e) {
	       e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	       e.printStackTrace();
	    } catch (InvocationTargetException e) {
	       e.printStackTrace();
	    } catch (ClassNotFoundException e) {
	       e.printStackTrace();
	    }
	}
}
