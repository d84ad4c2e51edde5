package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.library.widgets.BrowserLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The in-app browser loads the page it is given; an .apk link is downloaded by DownloadApkManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class WebActivityTest {

    @Test
    public void pageLoadsAndApkLinkDownloads() throws Exception {
        // The bytes start with the zip signature like a real .apk; they only matter for the
        // byte-for-byte comparison at the end.
        byte[] apk = {'P', 'K', 3, 4, 42};
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // A fixed content length lets the download finish at exactly apk.length bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        host.start();
        try {
            String base = "http://127.0.0.1:" + host.getAddress().getPort() + "/";
            Intent intent = new Intent(WenshuApplication.getContext(), WebActivity.class)
                    .putExtra("web_title", "活动").putExtra("web_url", base + "page.html");
            WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            WebView web = ((BrowserLayout) screen.findViewById(R.id.browser_layout)).getWebView();

            assertEquals("活动", ((TextView) screen.findViewById(R.id.tv_activity_title)).getText().toString());
            assertEquals(base + "page.html", shadowOf(web).getLastLoadedUrl());

            // True means the WebView does not load the .apk link itself and hands it to the
            // download instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "demo.apk"));
            File file = new File(screen.getExternalFilesDir("apk"), "demo.apk");
            // The download runs in the background, so this waits until the file has its full
            // length.
            AccountBackend.waitFor(() -> file.length() == apk.length);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            // Stops at once, and also after a failed assertion, so no server outlives the test.
            host.stop(0);
        }
    }
}
