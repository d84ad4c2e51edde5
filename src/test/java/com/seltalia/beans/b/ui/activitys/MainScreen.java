package com.seltalia.beans.b.ui.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.ads.AppConfig2;
import cc.ads.RewardAdManager;

import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.server.AccountRoutes;
import com.seltalia.beans.server.BackendStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the tabs' tests find it behind the splash: the user has agreed to the terms
 * (so the SDKs are started) and the backend stand-in answers; the user is a guest until signed in.
 */
public class MainScreen extends ExternalResource {

    /**
     * started in before() and stopped in after(), so each test gets its own backend
     */
    public final BackendStandIn server = new BackendStandIn();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        // set before initThirdParty runs; after() puts true back once the test is done
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", false);
        WenshuApplication.getContext().initThirdParty();
        // a fresh start: a guest, with no newcomer dialog agreed to yet in this process
        UserManager.getInstance().clearUser();
        AppConfig2.Companion.getInstance().setAgreed(false);
        // CallGate drops a click on a view clicked less than a second ago: the last test's clicks pass
        Thread.sleep(1100);
        // runs what the start-up and the cleared user left posted to the main looper before any
        // request is made
        shadowOf(Looper.getMainLooper()).idle();
        server.start();
        // from here on the app's requests go to this test's backend; cleared again in after()
        System.setProperty("api.base.url", server.baseUrl());
    }

    @Override
    protected void after() {
        // every MainActivity this rule started is taken down, in lifecycle order, so none outlives
        // its test
        for (ActivityController<MainActivity> c : started) {
            c.pause().stop().destroy();
        }
        // the tabs preload a reward video into this singleton; the next test starts without it
        try {
            // a renamed field fails the teardown loudly instead of leaving the video in place
            Field instance = RewardAdManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", true);
        System.clearProperty("api.base.url");
        server.stop();
    }

    /** Signs in with a phone number and the SMS code the stand-in sent to it, as the phone login does. */
    public void signInByPhone() {
        Map<String, Object> params = new HashMap<>();
        params.put("device", "device-1");
        UserManager.getInstance().saveUser(WenshuApplication.getContext().getRequestHelper()
                .visitorLogin(params).toBlocking().first().getData());
        params.put("mobile", "13800000001");
        WenshuApplication.getContext().getRequestHelper().sendMobileCode(params).toBlocking().first();
        // the code exists only after sendMobileCode, so this must come after it; the map now
        // carries device, mobile and smsCode
        params.put("smsCode", AccountRoutes.of(server).codeSentTo("13800000001"));
        BaseResponse<UserBean> login = WenshuApplication.getContext().getRequestHelper()
                .mobileLogin(params).toBlocking().first();
        UserManager.getInstance().saveUser(login.getData());
    }

    /** Starts MainActivity and lets the first tab's requests answer. */
    public ActivityController<MainActivity> start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        settle();
        return c;
    }

    /** Runs the main looper until the requests' answers have come back and the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInBackend.waitFor(condition);
    }

    /** Runs the main looper while the background requests answer. */
    public static void settle() throws InterruptedException {
        // 10 rounds of 50 ms give about 500 ms of real time for background threads to answer,
        // idling the looper after each; MoneyTabTest counts on those 500 ms
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
