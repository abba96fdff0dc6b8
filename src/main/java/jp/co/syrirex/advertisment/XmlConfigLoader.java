/*
 * Reads a compiled XML resource, found by name and type, into a map from element name to text,
 * which SdkInternal uses for settings such as appVadorId.
 */
package jp.co.syrirex.advertisment;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigLoader {
	/**
	 * Resourcesのxmlファイル読み込み.
	 * 
	 * @param context
	 * @param xmlFileName
	 * @param ext
	 * @return 要素名と値のMap
	 */
	public static Map<String, String> parsXML(Context context, String xmlFileName, String ext) {

		// getIdentifier returns 0 when the app's package has no resource with that name and type.
		int resourceId = getResourcesData(context, xmlFileName, ext);
		Map<String, String> configs = new HashMap<String, String>();
		XmlResourceParser xpp = null;

		try {
			xpp = context.getResources().getXml(resourceId);

			int eventType = xpp.getEventType();
			// Each text node is stored under the name of the latest start tag, so text before any
			// tag goes under the empty key, and a repeated element name keeps its last value.
			String element = "";
			while (eventType != XmlResourceParser.END_DOCUMENT) {
			    if(eventType == XmlResourceParser.START_TAG){
			        element = xpp.getName();
			    }else if (eventType == XmlResourceParser.TEXT) {
    				String config = xpp.getText();
    				// These remove the two-character sequences backslash-r and backslash-n, not
    				// line-break characters; trim then strips the surrounding whitespace, e.g. "
    				// abc  " becomes "abc".
    				config = config.replace("\\r", "");
    				config = config.replace("\\n", "");
    				config = config.trim();
    
    				configs.put(element, config);
			    }

				eventType = xpp.next();
			}
			xpp.close();
			return configs;
		} catch (XmlPullParserException e) {
			// After a parse or read error, the entries read so far are still returned.
			if(xpp != null){
				xpp.close();
			}
		} catch (IOException e) {
			if(xpp != null){
				xpp.close();
			}
		}
		
		return configs;
	}

	/**
	 * ResourcesからデータがあるIDを探して取得. 無ければ0を返却. リソースをとるだけ
	 * 
	 * @param context
	 * @param resourceName
	 * @param ext
	 * @return リソースID
	 */
	public static int getResourcesData(Context context, String resourceName, String ext) {
		return context.getResources().getIdentifier(resourceName, ext, context.getPackageName());
	}
}
