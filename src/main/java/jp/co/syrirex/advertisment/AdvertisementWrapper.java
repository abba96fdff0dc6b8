/*
 * Drives two ad SDKs from one Activity through static state that every caller shares: a GameFeat
 * controller with a full-display overlay of icon views, and an AppVador ad view. init must run
 * first, because it stores the Activity and loads the AppVador settings. initGF then builds the
 * overlay and the controller that the later GameFeat calls use. Icons are queued by
 * addIconGameFeat after initIconGameFeat and attached on the first show. View changes are posted
 * to the UI thread, and the display size comes from overrideGetSize.
 */
package jp.co.syrirex.advertisment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appvador.ad.AdListener;
import com.appvador.ad.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

public class AdvertisementWrapper {
	/**
	 * Holds the one wrapper that getInstance returns; every other field is static, so all
	 * instances and the static methods share the same state.
	 */
	private static AdvertisementWrapper instance = null;
	private static Activity mActivity;
	private static GameFeatAppController gfAppController;
	/**
	 * Icons queued by addIconGameFeat; they are attached to gfContainer only by the first
	 * showIconGameFeat after initIconGameFeat.
	 */
	private static ArrayList<GameFeatIconView> iconList;
	private static RelativeLayout gfContainer;
	/**
	 * Stays false until the first show attaches the queued icons; later shows only make the
	 * container visible and restart icon ads.
	 */
	private static boolean iconViewFlg;
	/**
	 * The AppVador view now on screen, or null when none is shown; hideAppVador sets it back to
	 * null.
	 */
	private static AdView adView;
	private static SdkInternal internal;
	private static final String TAG = "AdvertisementWrapper";

	/**
	 * Creates the instance on the first call and returns the same one after that; the instance
	 * carries no state of its own.
	 */
	public static AdvertisementWrapper getInstance() {
		if (instance == null) {
			instance = new AdvertisementWrapper();
		}
        return instance;
	}

	/**
	 * Set activity instance
	 * 
	 * @param _activity
	 */
	public void init(Activity _activity) {
	    Log.v(TAG, "init...............................");
		// Must run before any other method, since every method dereferences mActivity and
		// showAppVador reads internal; SdkInternal loads its config only on its first call, so
		// later init calls reuse it.
		mActivity = _activity;
		internal = SdkInternal.getInstance(mActivity.getApplicationContext());
	}
	
	public void initGF() {
	    Log.v(TAG, "initGF...............................");
		gfContainer = new RelativeLayout(mActivity);
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();        
		overrideGetSize(display, size);
		int width = size.x;
		int height = size.y;
		// size_base is the shorter side, e.g. 1080x1920 gives 1080; it is only logged.
		int size_base = width;
		if (width > height) {
		    size_base = height;
		}
		Log.d("GFICONS", width + "/" + height + ":::" + size_base);
		// The container is sized to the full display and laid over the activity content, so icon
		// margins in addIconGameFeat are offsets from the container's top-left corner.
		mActivity.addContentView(gfContainer, new RelativeLayout.LayoutParams(width, height));
		
		// The GameFeat methods below dereference this controller, so calling them before initGF
		// throws NullPointerException.
		gfAppController = new GameFeatAppController();
		gfAppController.init(mActivity.getApplicationContext());
	}
	
	public void activateGF(boolean customFlg, boolean iconFlg, boolean allViewFlg) {
	    Log.v(TAG, "activateGF...............................");
	    // Passes the three flags unchanged to the controller, together with the stored Activity.
	    gfAppController.activateGF(mActivity, customFlg, iconFlg, allViewFlg);
	}
	
	public static void showGameFeat() {
	    Log.v(TAG, "SHOW_GAMEFEAT...............................");
	    // Unlike the other show methods, this runs on the calling thread rather than through
	    // runOnUiThread.
	    gfAppController.show(mActivity);
	}
	
	public static void showAllGameFeat(final int random) {
	    Log.v(TAG, "SHOW_ALL_GAMEFEAT...............................");
	    mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "mActivity.showAllGameFeat.runOnUiThread...............................");
                // The probability is set on each call before the dialog opens, so each call can
                // use a new value.
                gfAppController.setPopupProbability(random);
                gfAppController.showPopupAdDialog(mActivity);
                return;
            }
        });
	}
	
	public static void hideAllGameFeat() {
	    Log.v(TAG, "HIDE_ALL_GAMEFEAT...............................");
	}
	
	public static void initIconGameFeat() {
	    Log.v(TAG, "INIT_ICON_GAMEFEAT...............................");
	    /**
         * Auto reload every 30 seconds
         */
	    gfAppController.setRefreshInterval(30);
	    // A new list and a cleared flag mean the next showIconGameFeat attaches the icons added
	    // after this call.
	    iconList = new ArrayList<GameFeatIconView>();
	    iconViewFlg = false;
	}
	
	public static void addIconGameFeat(int x, int y, int width, int height) {
	    Log.v(TAG, "ADD_ICON_GAMEFEAT...............................");
	    RelativeLayout.LayoutParams icon_param =
                new RelativeLayout.LayoutParams(width, height);
        // The margins put the icon's top-left at (x, y) inside the container; e.g. x=20, y=40,
        // width=height=100 gives a 100x100 icon 20 px from the left and 40 px from the top.
        icon_param.setMargins(x, y, 0, 0);
        icon_param.addRule(RelativeLayout.ALIGN_LEFT);
        icon_param.addRule(RelativeLayout.ALIGN_TOP);
	    GameFeatIconView icon = new GameFeatIconView(mActivity.getApplicationContext());
	    icon.setLayoutParams(icon_param);
	    // Registers the icon with the controller that loads its content; the view is only queued
	    // here and shown later.
	    icon.addLoader(gfAppController);
	    iconList.add(icon);
	}
	
	public static void showIconGameFeat() {
	    Log.v(TAG, "SHOW_GAMEFEAT_ICONS...............................");
	    mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first show attaches each queued icon once; adding the same views again would
                // throw, because a view can have only one parent.
                if (!iconViewFlg) {
                    Log.v(TAG, "SHOW_GAMEFEAT_ICONS_INIT...............................");
                    for( int i = 0; i < iconList.size(); i++) {
                        GameFeatIconView icon = iconList.get(i);
                        gfContainer.addView(icon);
                    }
                    gfContainer.setVisibility(View.VISIBLE);
                    gfAppController.startIconAd();
                    
                    iconViewFlg = true;
                    Log.v(TAG, "SHOW_GAMEFEAT_ICONS_INIT2...............................");
                } else {
                    // Later shows reuse the icons that are already attached and only restart icon
                    // ads.
                    Log.v(TAG, "SHOW_GAMEFEAT_ICONS_AF...............................");
                    gfContainer.setVisibility(View.VISIBLE);
                    gfAppController.startIconAd();
                }
                return;
            }
        });
	}
	
	public static void hideIconGameFeat() {
	    Log.v(TAG, "HIDE_GAMEFEAT_ICONS...............................");
	    mActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            // Checked on the UI thread, after a show posted before this hide. Zero children
	            // means the icons were never shown, so there is no icon ad to stop.
	            if(gfContainer.getChildCount() > 0) {
	                gfAppController.stopIconAd();
                    gfContainer.setVisibility(View.INVISIBLE);
	            }
	            return;
	        }
	    });
	}
	
	//AppVador
	public static void showAppVador(final boolean iconFlg, final int x, final int y) {
	    Log.v(TAG, "SHOW_APP_VADOR...............................");
	    mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad that an earlier call showed is stopped and removed first.
                hideAppVador();
                // This already runs on the UI thread, so the runOnUiThread call in hideAppVador
                // runs its removal at once, before adView is reassigned here; only the exact
                // string "TRUE" picks the test constructor, and a missing value takes the normal
                // one.
                if ("TRUE".equals(internal.getAppVadorTest())) {
                    adView = new AdView(mActivity, internal.getAppVadorId(), iconFlg, true);
                } else {
                    adView = new AdView(mActivity, internal.getAppVadorId(), iconFlg);
                }
                

                // The Activity must implement AdListener, or this cast throws ClassCastException.
                adView.setAdListener((AdListener)mActivity);
                
                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();        
                overrideGetSize(display, size);
                int width = size.x;
                int height = size.y;
                int size_base = width;
                if (width > height) {
                    size_base = height;
                }
                Log.d("GFICONS", width + "/" + height + ":::" + size_base);
                 
                // Add ad view over the screen 
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                // The ad wraps its content and is offset by the x, y margins inside a full-display
                // layout, e.g. x=0, y=100 puts it 100 px below the layout's top-left.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                param.setMargins(x, y, 0, 0);
                param.addRule(RelativeLayout.ALIGN_LEFT);
                param.addRule(RelativeLayout.ALIGN_TOP);
                
                relativeLayout.addView(adView, param);
                
                // hideAppVador later removes this wrapper by going from adView to its parent and
                // then to that parent's parent.
                mActivity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(width, height));
                
                adView.adStart();  
            }
        });
	    
	}

	public static void hideAppVador() {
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
	private static void overrideGetSize(Display display, Point outSize) {
	    // Looks up Display.getSize(Point) by reflection and calls it when present; only
	    // NoSuchMethodException falls back to getWidth and getHeight, while any other caught
	    // exception is printed and leaves outSize as passed in, e.g. (0, 0) for a new Point.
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
