package com.obrevel.sdk.customer_service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.BaseActivity2;
import app.core.AppHelper;
import app.home.guide.HomeRepository;
import app.melmetor.ChooserClickListener;
import app.melmetor.FileChooserClient;

/**
 * The customer service page (the home data's customer_service address). The page may ask for an
 * image: the user picks one from the gallery (request 0) or takes a photo (request 1).
 */
public class CustomerServiceWebview extends BaseActivity2 implements FileChooserClient.FileChooserHandler {
    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;
    public Intent pickIntent;

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceWebview.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setPickIntent(CustomerServiceWebview webview, Intent intent) {
        webview.pickIntent = intent;
    }

    public static Intent getPickIntent(CustomerServiceWebview webview) {
        return webview.pickIntent;
    }

    // The page's request ends without a file.
    public static void onChooseFailed(CustomerServiceWebview webview) {
        // Every chooser callback must be answered once; null ends it without a file, and clearing
        // stops a second answer.
        if (webview.filePathCallback != null) {
            webview.filePathCallback.onReceiveValue(null);
            webview.filePathCallback = null;
        }
    }

    // Asks for the storage and camera permissions, so the next try can go through.
    public static void onPermissionDenied(CustomerServiceWebview webview) {
        // Runtime permissions exist only from API 23; request code 2.
        if (Build.VERSION.SDK_INT >= 23) {
            webview.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FileChooserClient(this));
        setContentView(webView);
        // With no cached home data or an empty address, the page stays blank.
        String url = HomeRepository.cachedHomeBean != null ? HomeRepository.cachedHomeBean.customer_service : null;
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        // Any earlier open request is answered first, so only one callback is pending.
        onChooseFailed(this);
        this.filePathCallback = filePathCallback;
        new AlertDialog.Builder(this)
                .setItems(new String[]{"相册", "拍照"}, new ChooserClickListener(this))
                .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        onChooseFailed(CustomerServiceWebview.this);
                    }
                })
                .show();
        // Returning true means this activity now owns the callback and must answer it.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            // Request 0 takes the gallery result's data; any other request uses
            // AppHelper.captureUri.
            uri = requestCode == 0 ? (data != null ? data.getData() : null) : AppHelper.captureUri;
        }
        if (filePathCallback != null) {
            // Cancel or no image answers null, so the page's request still ends.
            filePathCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history before it closes the page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
