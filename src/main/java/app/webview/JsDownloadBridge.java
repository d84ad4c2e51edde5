/*
 * Exposes "TM" prefixed JavaScript calls that open a download URL in another app, launch an app by
 * package name, and check whether a package is installed.
 */
package app.webview;

import app.util.StringUtils;

import app.core.AppHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JsDownloadBridge {
    public Activity activity;

    public JsDownloadBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void TMdownload(String url) {
        // This parse happens outside the try, so only the startActivity failure leads to the
        // toast.
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppHelper.showToast("无法下载，请确认下载链接正确", 1);
        }
    }

    @JavascriptInterface
    public void TMwakeApp(String packageName) {
        StringUtils.openApp(activity, packageName);
    }

    @JavascriptInterface
    public int TMisInstallApp(String packageName) {
        // Returns 1 or 0 rather than a boolean, so the page receives a plain number.
        return StringUtils.isAppInstalled(packageName) ? 1 : 0;
    }
}
