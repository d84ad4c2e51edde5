/*
 * Returns the current user id to page JavaScript through onAndroidClick.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.user.UserInfo;

public class UserIdBridge {
    @JavascriptInterface
    public String onAndroidClick() {
        return UserInfo.getUserId();
    }
}
