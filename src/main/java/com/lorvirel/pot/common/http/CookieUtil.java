/*
 * Keeps the session cookies as one JSON string in the app's shared preferences and copies them
 * into the WebView cookie store and into outgoing HTTP requests. The stored JSON is turned into
 * "name=value" strings only by getCookies, which every other method goes through. Setting the
 * stored string also pushes it to the WebView right away, and clearing stores an empty string and
 * then drops the WebView session cookies.
 */
package com.lorvirel.pot.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainApplication;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class CookieUtil {
    
    public static void setCookies(String cookies){
        ApplicationSharedPreferences.setCookies( MainApplication.context, cookies);
        //webview 同步cookie
        setWebViewCookie(MainApplication.context);
    }
    
    /**
     * Turns each key of the stored JSON object into "key=value", e.g. {"sid":"abc","uid":"7"}
     * gives ["sid=abc","uid=7"]. It returns null, not an empty list, when nothing is stored or the
     * JSON does not parse, so callers must check for null.
     */
    private static Vector<String> getCookies(Context cx ){
         Vector<String> vcookies = new Vector<String>();
         
         String strCookies = ApplicationSharedPreferences.getCookies(cx);
         
         if( strCookies != null && strCookies.length() > 0 ){
             try{
                 JSONObject cookiesObj = new JSONObject(strCookies);
                 for(Iterator<?> it=cookiesObj.keys(); it.hasNext();){
                     String k = (String) it.next();
                     String v = cookiesObj.getString(k);
                     String strC = k + "=" + v;
                     vcookies.add(strC);
                 }
             }catch(JSONException e ){
                 e.printStackTrace();
                 vcookies = null;
             }
         }else{
             vcookies = null;
         }
         return vcookies;        
    }
    
    private static void clearWebViewCookie(Context cx) {
        // createInstance must run before getInstance on CookieSyncManager. Only session cookies
        // are removed, so persistent WebView cookies remain.
        CookieSyncManager.createInstance(cx);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }
    
    /**
     * Writes every stored cookie against the base server URL, then calls sync to flush them. If
     * nothing is stored or parsing fails, the WebView store is left untouched.
     */
    public static void setWebViewCookie(Context cx){
        Vector<String> cookies = getCookies(cx);
        if( cookies != null ){
            CookieSyncManager.createInstance(cx);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if( cookies != null ){
                for(int i=0; i<cookies.size(); i++ ){
                    cookieManager.setCookie(HttpPostOp.PROXY_IP_HEAD, cookies.elementAt(i));
                }
            }
            CookieSyncManager.getInstance().sync();   
        }
    }
    
    /**
     * Storing an empty string makes getCookies return null, so the WebView push inside setCookies
     * does nothing. The WebView must therefore be cleared separately.
     */
    public static void clearCookie(){
        //清除http请求使用的Cookies
        setCookies("");
        //清除webview中的Cookies
        clearWebViewCookie(MainApplication.context);
    }
    
    public static void setHttpPostCookie(HttpPost request){
        Vector<String> cookies = getCookies(MainApplication.context);
        if( cookies != null && cookies.size() > 0 ){
            // Cookies are joined in one header, e.g. "sid=abc; uid=7".
            request.setHeader("Cookie", TextUtils.join("; ", cookies));
        }else{
            // With no stored cookies an empty Cookie header is still set, which replaces any value
            // already on the request.
            request.setHeader("Cookie", "");
        }
    }
    
    public static void setHttpURLConnectionCookie(HttpURLConnection conn){
        Vector<String> cookies = getCookies(MainApplication.context);
        if( cookies != null && cookies.size() > 0 ){
            // Unlike the HttpPost variant, the header is left unset when there are no cookies.
            conn.setRequestProperty("Cookie", TextUtils.join("; ", cookies));
        }
    }

}
