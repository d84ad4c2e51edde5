package com.tz.sdk.report.module;

import static com.tz.sdk.module.coral.CoralModuleTest.await;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.TzReportStandIn;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.module.coral.CoralModuleTest;
import com.tz.sdk.report.media.Media;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The engine's reporter against the report server stand-in (setting tz.report.base.url). */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    private TzReportStandIn server;

    @Before
    public void startServer() throws Exception {
        // Registers the app key so the config fetched at start carries app_id app-1, which every
        // posted event is checked for below.
        server = new TzReportStandIn().media("YOUR_TZ_APP_KEY", "app-1", "secret-1", "com.seltalia.beans.b");
        server.start();
        // Set before the test starts the app, and cleared after each test so no later test
        // inherits a stopped server's address.
        System.setProperty("tz.report.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("tz.report.base.url");
        server.stop();
    }

    @Test
    public void theMediaConfigComesAtStartAndAdEventsArePosted() {
        WenshuApplication app = CoralModuleTest.startApp();
        // Loading waits for the media config, since each event's app_id is checked against it.
        await(() -> "app-1".equals(Media.get().appId));

        List<ADContainer> boxes = new ArrayList<>();
        List<TaskResult> results = new ArrayList<>();
        new ADLoader(app).get(ADType.NATIVE).from(ADSource.CORAL).reward(true).with("task_type", 103)
                .load(new CoralADListener() {
                    public void onAdLoaded(List<CoralAD> ads) {
                        boxes.add(new ADContainer(app));
                        boxes.get(0).setAdModel(ads.get(0));
                    }
                    public boolean onAdClicked(CoralAD ad) { return true; }
                    public void onTaskSubmitSuccess(ArrayList<TaskResult> submitted) { results.addAll(submitted); }
                });
        // The click comes only after the first event has arrived; the set check below looks at the
        // four distinct names, not their order.
        await(() -> server.events().size() == 1);
        boxes.get(0).performClick();
        // Events are posted from separate threads, so only their count and the submitted results
        // are awaited, never an order.
        await(() -> !results.isEmpty() && server.events().size() == 4);

        Set<String> events = new HashSet<>();
        for (JsonObject event : server.events()) {
            assertEquals("app-1", event.get("app_id").getAsString());
            // ad_type is the task_type 103 given to the loader, sent as a string.
            assertEquals("103", event.get("ad_type").getAsString());
            events.add(event.get("event").getAsString());
        }
        // shown, clicked, and the reward task submitted and paid (each posted on its own thread)
        assertEquals(Set.of("show", "click", "submit", "submit_succeed"), events);
    }
}
