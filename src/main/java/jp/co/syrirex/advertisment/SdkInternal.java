/*
 * Loads the AppVador id and test setting once from the advertisement_config XML resource and keeps
 * them in a singleton for the whole process. getInstance builds and initialises the instance on
 * its first call and returns the same one after that, ignoring later contexts. The getters return
 * the stored strings, or null for any value the config did not supply.
 */
package jp.co.syrirex.advertisment;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * SDK内部のデータや初期化を行うクラス.
 */
public class SdkInternal {

    /**
     * ResourcesのxmlファイルからConfigを読み込むファイル名.
     */
    private static final String CONFIG_FILE_NAME = "advertisement_config";
    
    /** Singletonなインスタンス. */
    private static SdkInternal instance = null;

    /** VADORアプリケーションID. */
    private String appVadorId;
    
    /** VADORテスト用設定 */
    private String appVadorTest;

    /** ログ用タグ名. */
    private static final String TAG = "SdkInternal";

    /**
     * コンストラクタ. 他のクラスからのインスタンス化を防ぐ.
     */
    private SdkInternal() {
        instance = null;
    }

    /**
     * SdkInternalのインスタンスを取得する.
     * 
     * @param context Applicationの内容
     * @return インスタンス
     */
    public static SdkInternal getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInternal();
            // getInstance runs init only when it creates the instance, so later getInstance calls
            // never reload the config.
            instance.init(context);
        }
        return instance;
    }

    /**
     * SDKの初期化を行う.
     * 
     * @param context Applicationの内容
     */
    public void init(Context context) {
    	
        // A key that is missing or empty leaves its field null.
        Map<String, String> config = XmlConfigLoader.parsXML(context, CONFIG_FILE_NAME, "xml");
        
        // VADORID取得
        String tmpAppVadorId = config.get("appVadorId");
        if (tmpAppVadorId == null || tmpAppVadorId.equals("")) {
            Log.d(TAG, "Can not get config(appVadorId)");
            // Returning here also skips appVadorTest, so with no id the test setting stays null as
            // well.
            return;
        }
        setAppVadorId(tmpAppVadorId);
        
        // VADORTEST取得
        String tmpAppVadorTest = config.get("appVadorTest");
        if (tmpAppVadorTest == null || tmpAppVadorTest.equals("")) {
            Log.d(TAG, "Can not get config(appVadorTest)");
            return;
        }
        setAppVadorTest(tmpAppVadorTest);
    }


	public String getAppVadorId() {
		return appVadorId;
	}


	public void setAppVadorId(String appVadorId) {
		this.appVadorId = appVadorId;
	}
    
	public String getAppVadorTest() {
        return appVadorTest;
    }


    public void setAppVadorTest(String appVadorTest) {
        this.appVadorTest = appVadorTest;
    }
}
