/*
 * Stores session ids in the default preferences, one per server application, under
 * JSESSION_KEY_PREFIX plus a base string built from the URL's host, port and first path segment.
 * putSessionId and getSessionId both derive that base through getBasePathUrl, so URLs sharing
 * those three parts read and write the same entry. Blank input or an unparseable URL makes get
 * return null and put return false without touching storage.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Title: SessionStoreUtil
 * @Description: 储存客户端存储SessionId
 */

public class SessionStoreUtil {

    /**
     * Public so other code can recognise or build the same preference keys.
     */
    public static final String JSESSION_KEY_PREFIX = "JSESSIONID_";

    private static final String TAG = "SessionStoreUtil";

    /**
     * @Method: getSessionId
     * @Description: 获取本地存储的SessionId
     */
    public static String getSessionId(Context context, String urlStr) {
        String result = null;
        if (urlStr == null || urlStr.trim().length() == 0) {
            return result;
        }
        String baseUrl = getBasePathUrl(urlStr);
        if (baseUrl != null) {
            SharedPreferences shareSp = PreferenceManager.getDefaultSharedPreferences(context);
            result = shareSp.getString(JSESSION_KEY_PREFIX + baseUrl, null);
        }
        return result;
    }

    /**
     * @Method: putSessionId
     * @Description: 保存最新sessionID到本地
     */
    public static boolean putSessionId(Context context, String urlStr, String sessionId) {
        boolean result = false;
        if (urlStr == null || urlStr.trim().length() == 0
                || sessionId == null || sessionId.trim().length() == 0) {
            return result;
        }
        String baseUrl = getBasePathUrl(urlStr);
        if (baseUrl != null) {
            SharedPreferences shareSp = PreferenceManager.getDefaultSharedPreferences(context);
            // commit writes synchronously; its result is what the caller receives.
            result = shareSp.edit().putString(
                    JSESSION_KEY_PREFIX + baseUrl, sessionId).commit();
        }
        return result;
    }

    /**
     * @Method: getBasePathUrl
     * @Description: 通过url地址串获取获取包域名、端口、root路径在内的base路径
     */
    private static String getBasePathUrl(String urlStr) {
        String rs = null;
        if (urlStr == null) {
            return rs;
        }
        URL url;
        String host, path;
        int port;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Log.e(TAG, "URL格式不正確", e);
            return rs;
        }
        host = url.getHost();
        path = url.getPath();
        // getPort gives -1 when the URL names no port, and that -1 goes into the key unchanged;
        // the default port is not substituted, so the same server with and without an explicit
        // port ends up under two keys.
        port = url.getPort();
        // split drops trailing empty strings: "/" gives an empty array, while "/app/api" gives "",
        // "app", "api".
        String[] pathArr = path == null ? null : path.split("/");
        String basePath = null;
        // An empty path, or one made only of slashes, maps to the root "/".
        if (pathArr == null || path.length() == 0 || pathArr.length == 0) {
            basePath = "/";
        } else {
            // A one-element array comes from a path with no slash at all; that element is used
            // trimmed.
            if (pathArr.length == 1) {
                if (pathArr[0] == null || pathArr[0].trim().length() == 0) {
                    basePath = "/";
                } else {
                    basePath = "/".concat(pathArr[0].trim());
                }
            } else {
                // Takes the first non-blank segment, skipping the empty string produced by the
                // leading slash.
                for (String item : pathArr) {
                    if (item != null && item.trim().length() > 0) {
                        basePath = "/".concat(item);
                        break;
                    }
                }
            }
        }
        // No separator goes between host and port. For example, host h, port 8080 and path
        // /app/api/login give "h8080/app", and the same URL without a port gives "h-1/app".
        rs = new StringBuilder().append(host).append(port).append(basePath).toString();
        return rs;
    }
}
