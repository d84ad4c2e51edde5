package app.webview;

import app.util.StringUtils;

import app.core.AppConfig;
import app.core.AppHelper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading web links here keeps them inside this WebView instead of sending them to an
        // external browser.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else if (url.startsWith("android-app://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // BROWSABLE is added, and the component and selector are cleared, so an intent
                // parsed from a page URI can only reach activities through normal implicit
                // resolution that accept browser links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // 访问Api，返回一个 ResolveInfo的对象，如果找到可以启动的Activity，那么该对象为最合适的Activity
                ResolveInfo resolveInfo = ((AppConfig) AppHelper.instance).application.getPackageManager()
                    .resolveActivity(intent, 0);
                // With no matching activity and no fallback URL, nothing happens, because the
                // method still returns true below.
                if (resolveInfo == null) {
                    // 获取该intent uri中的 fallback_url，也就是应用程序地址，往浏览器承接服务
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (!StringUtils.isEmpty(fallbackUrl)) {
                        // 重新加载 fallback_url 地址
                        view.loadUrl(fallbackUrl);
                    }
                } else {
                    view.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always true, so the WebView never handles any URL by itself; every load goes through the
        // branches above.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the page on any certificate error, so the load stops instead of
        // continuing.
        handler.cancel();
    }
}
