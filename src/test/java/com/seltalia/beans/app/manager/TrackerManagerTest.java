package com.seltalia.beans.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An anonymous start: TrackerManager signs the visitor in through SplashPresenter, and JpushManager hands its push id to the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class TrackerManagerTest {

    private BackendStandIn backend;

    @Before
    public void start() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        System.setProperty("api.base.url", backend.baseUrl());
        // the singleton keeps the SplashPresenter of an earlier test's application
        Field instance = TrackerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a new instance for this application.
        instance.set(null, null);
    }

    @After
    public void stop() {
        System.clearProperty("api.base.url");
        backend.stop();
    }

    @Test
    public void flushIfAnonymousSignsInReportsTheDeviceAndRegistersItsPushId() throws Exception {
        // no user stored: an anonymous start (the singleton may still hold one from an earlier test)
        UserManager.getInstance().clearUser();
        // This call starts the sign-in.
        TrackerManager.getInstance().flushIfAnonymous();

        // sign-in, then terminal info and install, then the push id: three round trips
        for (int i = 0; i < 400 && !registered(); i++) {
            // Idling the main looper runs the callbacks posted by each response. At 50 ms per
            // turn, 400 turns give up after about 20 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(registered());
        BackendStandIn.User user = backend.user(UserManager.getInstance().getTokenId());
        // The terminal info reached the backend as well.
        assertTrue(user.terminal != null);
        JsonObject device = JsonParser.parseString(user.pushDevice).getAsJsonObject();
        // The push device record carries the user id as uid and the JPush registration id as jgid.
        assertEquals(String.valueOf(user.id), device.get("uid").getAsString());
        assertEquals(JPushInterface.getRegistrationID(WenshuApplication.getContext()), device.get("jgid").getAsString());
    }

    /**
     * Done only when a token is stored and its user has both the push device and the install
     * recorded.
     */
    private boolean registered() {
        String token = UserManager.getInstance().getTokenId();
        BackendStandIn.User user = token == null ? null : backend.user(token);
        return user != null && user.pushDevice != null && user.installed;
    }
}
