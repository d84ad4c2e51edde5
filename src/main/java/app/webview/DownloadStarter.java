/*
 * Hands every WebView download to an external app by viewing the URL with ACTION_VIEW, instead of
 * downloading inside the app.
 */
package app.webview;

import app.core.AppHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadStarter implements DownloadListener {
    public Context context;

    public DownloadStarter(Context context){
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app can open the URI, startActivity throws and the catch shows a
            // toast, so the page keeps running.
            context.startActivity(intent);
        } catch (Exception e) {
            AppHelper.showToast("无法下载，请确认下载链接正确", 1);
        }
    }
}
