package com.seltalia.beans.b.ui.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * The app as the reward screens find it behind the splash: the user has agreed to the terms (so
 * the SDKs are started) and is signed in as a visitor at the backend stand-in.
 */
public class SignedInBackend extends ExternalResource {

    private BackendStandIn server;

    @Override
    protected void before() throws Throwable {
        // false stands for terms agreed; after() puts back true, the value of a fresh install,
        // because the Tray singleton outlives each test.
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", false);
        WenshuApplication.getContext().initThirdParty();
        // Runs what the SDK start left queued on the main looper before the backend comes up.
        shadowOf(Looper.getMainLooper()).idle();
        server = new BackendStandIn();
        server.start();
        System.setProperty("api.base.url", server.baseUrl());
        // the double-tap gate (CallGate) remembers a view id's last tap for a second, across screens
        Thread.sleep(1000);
        // the My tab keeps the hall message's video rate (100 at the stand-in); at its default of 80
        // one ad in five would be a full-screen one, which ends without the award popup
        AdConfigManager.INSTANCE.setVideoRateInVideoAndFull(100);
        Map<String, Object> params = new HashMap<>();
        params.put("device", "device-1");
        UserManager.getInstance().saveUser(WenshuApplication.getContext().getRequestHelper()
                .visitorLogin(params).toBlocking().first().getData());
    }

    @Override
    protected void after() {
        // the stored consent outlives the test in the Tray singleton: back to a fresh install
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", true);
        System.clearProperty("api.base.url");
        // The property is cleared first, so nothing keeps pointing at the stopped server.
        server.stop();
    }

    /** The user's coins as the backend has them now. */
    public int coins() {
        return WenshuApplication.getContext().getRequestHelper().getUserCoin().toBlocking().first().getData().getCoin();
    }

    /** Runs the main looper until the requests' answers have come back and the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 50 ms wait about 20 seconds at most. On timeout this returns quietly,
        // which is why callers assert the condition again afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
