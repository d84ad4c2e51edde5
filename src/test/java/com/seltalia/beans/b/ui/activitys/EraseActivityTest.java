package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import cc.ads.AppConfig;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The scratch cards: the H5 page reports its result through the bridge, the screens answer it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class EraseActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void pageHost() {
        // Only the URL the screen loads is checked, so no page is ever served from this host.
        System.setProperty("h5.base.url", "http://127.0.0.1:9/");
    }

    @After
    public void noPageHost() {
        // The property is cleared so later test classes do not inherit this page host.
        System.clearProperty("h5.base.url");
    }

    /** What the page's script does: WebViewJavascriptBridge.callHandler(name, data). */
    private static void pageCalls(WebView page, String handler, String data) throws Exception {
        // The bridge is found by its JavaScript name and called by reflection, because its class
        // is not visible here.
        Object bridge = ((ShadowWebView) shadowOf(page)).getJavascriptInterface("__BridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class, String.class, String.class);
        // Needed in case the bridge's class or method is not public.
        post.setAccessible(true);
        post.invoke(bridge, handler, data, "");
        // Idle so the handler's main-thread work, such as the script it evaluates back, runs
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchCardResultRefreshesThePageAndBackCancelsIt() throws Exception {
        AppConfig.remainingVideoCount = 5;
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        WebView page = erase.findViewById(R.id.blEarseWebview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/hang/gcard.html?carrierType=CHALLENGE_CARD&token="));

        pageCalls(page, "getEraseResult", "{\"coin\":50,\"key\":\"card-1\"}");
        // A reported result makes the screen call eraseRefresh back into the page.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"eraseRefresh\""));

        erase.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back first tells the page eraseCancel, then finishes the screen.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"eraseCancel\""));
        assertTrue(erase.isFinishing());
    }

    @Test
    public void cashScratchCardOpensTheAwardPopupWithThePagesCoins() throws Exception {
        RedboxEraseActivity redbox = Robolectric.buildActivity(RedboxEraseActivity.class).setup().get();
        WebView page = redbox.findViewById(R.id.blEarseRedWebview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:9/hang/tcard.html?carrierType=TURN_VEDIOCHALLENGE"));

        pageCalls(page, "getEraseResult", "{\"coin\":150,\"key\":\"card-2\"}");

        Intent award = shadowOf(redbox).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // The page's coin value, 150, passes unchanged into the popup's main_cur_coin.
        assertEquals(150, award.getExtras().getInt("main_cur_coin"));
        assertEquals("TURN_VEDIOCHALLENGE", award.getExtras().getString("main_carrier_type"));
    }
}
