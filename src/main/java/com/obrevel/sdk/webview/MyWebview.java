/*
 * Hosts a full-screen WebView activity whose page, title and back-control visibility come from
 * intent extras built by buildIntent. onCreate inflates the layout, initViews wires the header
 * buttons, clients and JavaScript bridges, and initData reads the extras and loads the url.
 * onNewIntent replaces the intent and runs initData again. onResume may schedule a page reload
 * and, when the intent carries a ScreenshotTaskBean, a delayed task that onStop cancels by the
 * same name.
 */
package com.obrevel.sdk.webview;

import app.base.BaseActivity2;
import app.core.AppConfig;
import app.core.AppHelper;
import app.task.DelayedTask;
import app.util.StringUtils;
import app.webview.DownloadStarter;
import app.webview.JsBridge;
import app.webview.JsDownloadBridge;
import app.webview.ProgressChromeClient;
import app.webview.ScreenshotTaskRunner;
import app.webview.UrlOverrideClient;
import app.webview.UserIdBridge;
import app.webview.WebViewReloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class MyWebview extends BaseActivity2 implements View.OnClickListener {
    public View rootView;
    public ImageView refreshButton, finishButton, leftButton;
    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;
    public View headView;
    public String titleText, urlText;
    /**
     * When true, each onResume posts a WebViewReloader to the main handler after 1.5 seconds;
     * onNewIntent resets it to false.
     */
    @Keep
    public boolean WEBVIEWREFRESH;

    /**
     * Read from the intent extras on every onResume; null when the extras bundle has no such
     * entry.
     */
    public ScreenshotTaskBean screenshotTask;

    public void initViews() {
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        titleView = findViewById(R.id.maintab_activity_head_middle);
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        leftButton = findViewById(R.id.maintab_activity_head_left_btn);
        leftButton.setOnClickListener(this);

        webView = findViewById(R.id.wv);
        progressBar = findViewById(R.id.pb);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        webView.setDownloadListener(new DownloadStarter(this));
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        webView.setWebViewClient(new UrlOverrideClient());

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookies = CookieManager.getInstance();
            cookies.acceptThirdPartyCookies(webView);
        }

        // If any settings call throws, the exception is logged and the settings after it are
        // skipped. The bridges below are still added.
        try {
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        // The second argument is the JavaScript global name each bridge object gets in pages
        // loaded in this WebView.
        webView.addJavascriptInterface(new UserIdBridge(), "getUserId");
        webView.addJavascriptInterface(new JsBridge(this), "setBalance");
        webView.addJavascriptInterface(new JsDownloadBridge(this), "android");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WEBVIEWREFRESH) {
            ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new WebViewReloader(this), 1500L);
        }
        // The task must be loaded before the check below. The DelayedTask name must match the one
        // onStop cancels, so each return to the screen restarts the 30-second delay.
        loadScreenshotTask();
        if (screenshotTask != null) {
            AppHelper.startTask(new DelayedTask("ScreenshotTaskBean", 30 * 1000L, new ScreenshotTaskRunner(this)));
        }
    }

    /**
     * @param context 上下文
     * @param url     地址
     * @param type    类型
     */
    public static Intent newIntent(Context context, String url, String type) {
        // Same as buildIntent with no title and no summary.
        return buildIntent(context, null, url, type, null);
    }

    /**
     * @param context 上下文
     * @param title   标题
     * @param url     地址
     * @param type    类型
     * @param summary 描述
     */
    public static Intent buildIntent(Context context, String title, String url, String type, String summary) {
        // Extras are put even when null; initData then leaves the title unchanged and loads
        // nothing. hideBackBtn is not set here, so intents from this builder show the back
        // controls.
        final Intent intent = new Intent(context, MyWebview.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("summary", summary);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When hideBackBtn is set, every key event is dropped without reaching super, so the back
        // key neither steps back in the page nor closes the activity.
        boolean hide = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hide) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public String getUrlExtra() {
        return getIntent().getStringExtra("url");
    }

    public void loadScreenshotTask() {
        try {
            Bundle bundle = getIntent().getExtras();
            // getExtras returns null when the intent has no extras. The resulting
            // NullPointerException, like a ClassCastException from another value type, is
            // swallowed and leaves screenshotTask as it was.
            screenshotTask = (ScreenshotTaskBean) bundle.getSerializable("ScreenshotTaskBean");
        } catch (Exception e) {
            //ignore
        }
    }

    public void loadUrl() {
        urlText = getUrlExtra();
        if (urlText != null) {
            webView.loadUrl(urlText);
        }
    }

    public void initData() {
        // Runs from both onCreate and onNewIntent, so the title is only overwritten when the
        // intent carries a non-empty one.
        titleText = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        getIntent().getStringExtra("type");
        boolean hide = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hide) {
            leftButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("summary");
        loadUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择结果
        if (requestCode == 180929) {
            // A cancelled chooser or missing data gives null, which the pending callback receives
            // as a null array. Clearing the static callback afterwards lets the next chooser
            // request register its own.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (StringUtils.fileCallback != null) {
                StringUtils.fileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                StringUtils.fileCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first, so the activity closes only when no history is
        // left. The header left button routes here too.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        } else if (id == R.id.btn_refresh) {
            webView.reload();
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringUtils.setStatusBarColor(this, R.color.pure_white);
        StringUtils.setLightStatusBar(this, true);

        rootView = View.inflate(this, R.layout.obrevel_mywebview, null);
        setContentView(rootView);
        initViews();
        headView = findViewById(R.id.head_lay);
        // The top padding equal to the status bar height keeps the header below the status bar.
        // initData runs after initViews because it uses titleView and the buttons.
        headView.setPadding(0, StringUtils.getStatusBarHeight(), 0, 0);

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent, used by initData and the screenshot lookup in onResume,
        // return the new extras.
        setIntent(intent);
        WEBVIEWREFRESH = false;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by the same name onResume started the task under.
        AppHelper.cancelTask("ScreenshotTaskBean");
    }
}
