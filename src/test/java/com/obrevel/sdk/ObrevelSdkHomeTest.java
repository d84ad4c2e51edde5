package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The host starts the task SDK (init, then launch) and the SDK home screen shows the answer tasks
 * the backend (a stand-in on 127.0.0.1) returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ObrevelSdkHomeTest {
    private HttpServer server;
    private final AtomicReference<String> requestedPath = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        String home = "{\"task_list\":[{\"task_id\":\"7\",\"app_name\":\"Demo\",\"reward\":\"0.5\"}],\"cpl_task_list\":[]}";
        final byte[] body = new JSONObject().put("code", "200").put("msg", "").put("data", home).toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestedPath.set(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("obrevel.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("obrevel.base.url");
    }

    @Test
    public void launchShowsTheHomeTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ObrevelSdkManager.init(app, "test-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKHomeActivity.class.getName(), started.getComponent().getClassName());

        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class, started).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (home.recyclerView.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/app/channel/home", requestedPath.get());
        assertEquals(1, home.recyclerView.getAdapter().getItemCount());
        assertTrue(home.recyclerView.getVisibility() == View.VISIBLE);
    }
}
