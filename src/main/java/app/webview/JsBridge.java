/*
 * Gives the page's JavaScript a set of native actions on the hosting activity: sharing, clipboard,
 * opening apps or screens, saving images and closing the activity. Share helpers are reached by
 * reflection on class names. A share whose helper is missing therefore does nothing; the WeChat
 * ones fail silently, while the QQ one logs the error and shows a toast. Navigation goes through
 * AppHelper, using activity class names given as strings. Image saving runs as an ImageSaveTask on
 * the app executor.
 */
package app.webview;

import app.util.StringUtils;

import app.core.AppConfig;
import app.core.AppHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JsBridge {
    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void shareImageToWx(String filePath, String title, String desc) {
        try {
            final Class<?> aClass = Class.forName("com.obrevel.wxapi.WXUtil");
            aClass.getMethod("shareImageType",
                Activity.class, String.class, String.class, String.class)
                .invoke(null, activity, filePath, title, desc);
        } catch (Exception ignored) {

        }
    }

    /**
     * The three shareToWXJSInterface overloads differ in parameter count. This one looks up the
     * seven-parameter shareUrlType and passes a fixed type of 1 with only a title.
     */
    @JavascriptInterface
    public void shareToWXJSInterface(String title) {
        try {
            final Class<?> aClass = Class.forName("com.obrevel.wxapi.WXUtil");
            aClass.getMethod("shareUrlType",
                Activity.class, int.class, String.class, String.class, String.class, String.class, String.class)
                .invoke(null, activity, 1, title, null, "WebViewUtil", null, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up the eight-parameter shareUrlType; the page's speed value becomes the int type, and
     * thumb is passed as the final Object.
     */
    @JavascriptInterface
    public void shareToWXJSInterface(String url, int speed, String title, String desc,
                                     String thumb) {
        try {
            final Class<?> aClass = Class.forName("com.obrevel.wxapi.WXUtil");
            aClass.getMethod("shareUrlType",
                Activity.class, int.class, String.class, String.class, String.class, String.class,
                String.class, Object.class)
                .invoke(null, activity, speed, title, desc, "WebViewUtil", url, null, thumb);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same eight-argument shareUrlType as the overload above, but with a page-given event
     * type, no URL, and the image as the final Object.
     */
    @JavascriptInterface
    public void shareToWXJSInterface(int eventType, String title, String desc, String img) {
        try {
            final Class<?> aClass = Class.forName("com.obrevel.wxapi.WXUtil");
            aClass.getMethod("shareUrlType",
                Activity.class, int.class, String.class, String.class, String.class, String.class,
                String.class, Object.class)
                .invoke(null, activity, eventType, title, desc, "WebViewUtil", null, null, img);
        } catch (Exception ignored) {

        }
    }

    @JavascriptInterface
    public void copyInterface(String data) {
        // The application context, not the activity, supplies the clipboard service.
        ClipboardManager clipboardManager = (ClipboardManager) ((AppConfig) AppHelper.instance)
            .application.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed "s"; only the data text matters to apps that paste it.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("s", data));
        AppHelper.showToast("复制成功", 1);
    }

    @JavascriptInterface
    public void openAPPInterface(String packageName) {
        StringUtils.openApp(activity, packageName);
    }

    @JavascriptInterface
    public void navigation(String url) {
        AppHelper.navigate(activity, url);
    }

    /**
     * Runs the save on the app executor, so image loading and file writing stay off the JavaScript
     * bridge thread.
     */
    @JavascriptInterface
    public void saveImgInterface(String url, String fileName) {
        ((AppConfig) AppHelper.instance).getExecutor().execute(new ImageSaveTask(this, url, fileName));
    }

    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    /**
     * The "from" extra tells InviteActivity that it was opened from outside the main tab screen.
     */
    @JavascriptInterface
    public void openInviteActivityJSInterface() {
        final Intent intent = AppHelper.createIntent(activity, "com.obrevel.activity.InviteActivity");
        intent.putExtra("from", "notmaintabactivity");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void startTaskManageActivityJSInterface() {
        AppHelper.navigate(activity, "com.obrevel.activity.TaskManageActivity");
    }

    @JavascriptInterface
    public void startMaintabActivity() {
        AppHelper.navigate(activity, "com.obrevel.activity.MainTabActivity");
    }

    @JavascriptInterface
    public void openTransferOutToWXActivityJSInterface() {
        AppHelper.navigate(activity, "com.obrevel.activity.TransferOutToWXActivity");
    }

    @JavascriptInterface
    public void openScreenshotTaskListActivityJSInterface() {
        AppHelper.navigate(activity, "com.obrevel.activity.ScreenshotTaskActivity");
    }

    @JavascriptInterface
    public void openLockscreenActivityJSInterface() {
        final Intent intent = AppHelper.createIntent(activity, "com.obrevel.activity.LockScreenActivity");
        intent.putExtra("useCache", false);
        activity.startActivity(intent);
    }

    /**
     * Sets a public WEBVIEWREFRESH field on the host activity, declared there or inherited,
     * through reflection. This returns true to the page on success. If the activity has no such
     * field, or the field cannot take a boolean, the exception is logged and false is returned.
     */
    @JavascriptInterface
    public boolean setReloadOnResumeJSInterface() {
        try {
            final Field field = activity.getClass().getField("WEBVIEWREFRESH");
            field.set(activity, true);
            return true;
        } catch (Exception e) {
            AppHelper.logException(e);
            return false;
        }
    }

    @JavascriptInterface
    public void shareUrlToQQ(String title, String summary, String imageUrl, String targetUrl) {
        try {
            Class<?> tencentUtilClass = Class.forName("com.obrevel.social_lib.wxutils.TencentUtil");

            // The listener type is also loaded by name, so the signature used in getMethod below
            // matches the real shareUrlType. Null is passed for that listener.
            Class<?> iUiListenerClass = Class.forName("com.tencent.tauth.IUiListener");

            Method shareUrlTypeMethod = tencentUtilClass.getMethod("shareUrlType",
                Activity.class, int.class, String.class, String.class, String.class,
                String.class, String.class, String.class, iUiListenerClass);
            // Type 4 is passed with the page's title, summary, image URL and target URL; the two
            // string slots after these, and the listener, stay null.
            shareUrlTypeMethod.invoke(null, activity, 4, title, summary, imageUrl,
                targetUrl, null, null, null);
        } catch (Exception e) {
            AppHelper.logException(e);
            AppHelper.showToast("分享出错了", 1);
        }

    }

    @JavascriptInterface
    public void onAndroidClick(String content) {
    }
}
