/*
 * Runnable that reloads the WebView by calling its no-argument loadUrl when run.
 */
package app.webview;

import com.obrevel.sdk.webview.MyWebview;

public class WebViewReloader implements Runnable {
    public final MyWebview webview;

    public WebViewReloader(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        webview.loadUrl();
    }
}
