package com.obrevel.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.webview.JsBridge;
import app.webview.JsDownloadBridge;
import app.webview.UserIdBridge;

/**
 * A screenshot task's page opens in the SDK's web view, whose JS bridges give the page the user
 * id, copy text, report installed apps and close the page; the task's sample screenshot opens in
 * the image viewer, loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebviewTest extends ObrevelStandInCase {

    @Test
    public void taskPageBridgesAndScreenshotViewer() throws Exception {
        ScreenshotTaskDetailsActivity detail = openScreenshotTask();
        detail.downloadButton.performClick();
        waitFor("task page opened", () -> shadowOf(detail).peekNextStartedActivity() != null);

        MyWebview web = next(detail, MyWebview.class);
        ShadowWebView page = shadowOf(web.webView);
        // The task page loads from the backend under page/<task id>.html.
        assertEquals(backend.baseUrl() + "page/s1.html", page.getLastLoadedUrl());
        // Bridges are looked up by the names they are registered under in JavaScript.
        assertEquals("42", ((UserIdBridge) page.getJavascriptInterface("getUserId")).onAndroidClick());
        // com.example.shot is never installed in this test, and the bridge answers 0 for it.
        assertEquals(0, ((JsDownloadBridge) page.getJavascriptInterface("android")).TMisInstallApp("com.example.shot"));
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("setBalance");
        // copyInterface confirms the copy with a toast.
        bridge.copyInterface("invite-42");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // finish closes the web view's activity.
        bridge.finish();
        assertTrue(web.isFinishing());

        // The sample image opens from the detail screen, because the web view has been closed.
        detail.uploadItems.get(0).sampleImage.performClick();
        ImageDetailActivity viewer = next(detail, ImageDetailActivity.class);
        // Entry 0 of bitmapCache is set once the image has loaded from the backend.
        waitFor("screenshot shown", () -> viewer.bitmapCache.get(0) != null);
    }
}
