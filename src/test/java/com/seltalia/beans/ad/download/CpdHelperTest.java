package com.seltalia.beans.ad.download;

import static com.tz.sdk.module.coral.CoralModuleTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltalia.beans.b.mvp.model.TzTaskBean;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.ServerSetting;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.module.coral.CoralModuleTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The CPD try-play tasks as the screens load them: an SH task from Coral, SYD tasks from the CPD server, their trackers. */
@RunWith(RobolectricTestRunner.class)
public class CpdHelperTest {

    /**
     * Points cpd.base.url at a fresh CPD server for each test.
     */
    @Rule
    public final ServerSetting<CpdServerStandIn> cpd = new ServerSetting<>("cpd.base.url", new CpdServerStandIn());
    /**
     * Holds every list the listener receives. load waits for exactly one, so it is cleared before
     * a second load.
     */
    private final List<List<TzTaskBean>> lists = new ArrayList<>();

    @Before
    public void start() throws Exception {
        CoralModuleTest.startApp();
    }

    /** As the screens do: the listener is set after load2. */
    private CpdHelper load(int showMax, int shCoin, int surSh, int sydCoin, int surSyd) {
        CpdHelper helper = new CpdHelper();
        helper.load2(showMax, shCoin, surSh, sydCoin, surSyd);
        // The listener is set only after load2 returns, so the list has to arrive later, not
        // during the call.
        helper.setCpdListener(new CpdHelper.CpdListener() {
            public void onFakeListLoaded(List<TzTaskBean> fakeList) { lists.add(fakeList); }
            public void onGdtDownloadStart() { }
            public void onDownloadProcess(DownloadProcess process) { }
            public void onGdtDownloaded(String filePath) { }
            public void onGdtInstalled() { }
            public void onGdtActive() { }
        });
        await(() -> lists.size() == 1);
        return helper;
    }

    @Test
    public void load2HandsBothKindsOfTasksToTheListenerAndReportTrackerPostsEachEvent() {
        // showMax 5, SH coin 100, SYD coin 200.
        CpdHelper helper = load(5, 100, 1, 200, 1);

        List<TzTaskBean> tasks = lists.get(0);
        // One SH task from Coral plus one SYD task per server app, all under the cap of 5.
        assertEquals(1 + CpdServerStandIn.APPS.length, tasks.size());
        Set<String> syd = new HashSet<>();
        for (TzTaskBean task : tasks) {
            // Each kind takes its own coin value from load's arguments.
            assertEquals(task.isShCpd() ? 100 : 200, task.getCoin());
            if (!task.isShCpd()) syd.add(task.getDownLoadPkgName());
        }
        assertEquals(Set.of(CpdServerStandIn.APPS[0][0], CpdServerStandIn.APPS[1][0]), syd);

        TzTaskBean task = null;
        // The last SYD task in the list is the one reported.
        for (TzTaskBean t : tasks) if (!t.isShCpd()) task = t;
        String[] events = {"SHOW", "CLICK", "DOWNLOAD_START", "DOWNLOAD_SUCCESS", "INSTALL_START", "INSTALL_FINISH", "ACTIVATION"};
        for (String event : events) {
            // Each event name is prefixed with SYD_CMT_IMP_.
            helper.reportTracker(task.getTrackerBean(), "SYD_CMT_IMP_" + event);
        }
        // The hits are compared as a set, since the posts may arrive in any order.
        await(() -> cpd.server.trackerHits.size() == events.length);
        String app = "?app=" + task.getDownLoadPkgName();
        // Each event maps to a server path with the package as query; DOWNLOAD_SUCCESS, for
        // example, arrives as download_finish.
        assertEquals(Set.of("show" + app, "clikc" + app, "download_start" + app, "download_finish" + app,
                "install_start" + app, "install_finish" + app, "activation" + app), new HashSet<>(cpd.server.trackerHits));
    }

    @Test
    public void showMaxCapsTheListAndAServerErrorLeavesOnlyTheOtherKind() {
        // With the CPD server failing, the SYD tasks are lost but the SH task still arrives.
        cpd.server.failing = true;
        load(5, 100, 1, 200, 2);
        assertEquals(1, lists.get(0).size());
        assertTrue(lists.get(0).get(0).isShCpd());

        cpd.server.failing = false;
        lists.clear();
        // showMax 1 caps the list at one task although the server offers more, and that one is a
        // SYD task.
        load(1, 0, 0, 200, 1);
        assertEquals(1, lists.get(0).size());
        assertFalse(lists.get(0).get(0).isShCpd());
    }
}
