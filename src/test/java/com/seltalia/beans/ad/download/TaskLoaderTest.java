package com.seltalia.beans.ad.download;

import static com.tz.sdk.module.coral.CoralModuleTest.await;
import static org.junit.Assert.assertEquals;

import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.TzTaskBean;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.CpdServerStandIn;
import com.tz.sdk.module.coral.CoralModuleTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The new-user task as the welfare tab asks for it: TaskLoader by task id, answered through TaskListener. */
@RunWith(RobolectricTestRunner.class)
public class TaskLoaderTest {

    private BackendStandIn backend;
    private CpdServerStandIn cpdServer;
    private final List<TzTaskBean> loaded = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void start() throws Exception {
        CoralModuleTest.startApp();
        backend = new BackendStandIn();
        backend.start();
        cpdServer = new CpdServerStandIn();
        cpdServer.start();
        // Both properties point the app's requests at the started servers.
        System.setProperty("api.base.url", backend.baseUrl());
        System.setProperty("cpd.base.url", cpdServer.baseUrl());
        Map<String, Object> params = new HashMap<>();
        params.put("device", "device-new-user");
        // A visitor is signed in and stored first, so the loader runs as a logged-in user.
        UserManager.getInstance().saveUser(WenshuApplication.getContext().getRequestHelper()
                .visitorLogin(params).toBlocking().first().getData());
    }

    @After
    public void stop() {
        // Cleared so a later test does not reach these stopped servers.
        System.clearProperty("api.base.url");
        System.clearProperty("cpd.base.url");
        backend.stop();
        cpdServer.stop();
    }

    private void load(int taskId) {
        TaskLoader loader = new TaskLoader(taskId, new TaskListener() {
            public void onTaskLoaded(TzTaskBean bean) { loaded.add(bean); }
            public void onError() { errors.add("error"); }
        });
        // No CPD listener is attached. Only the TaskListener callbacks are checked.
        loader.setCpdListener(null);
        loader.start();
        // Exactly one of the two callbacks is expected per load.
        await(() -> loaded.size() + errors.size() == 1);
    }

    @Test
    public void aTryPlayTaskComesFromTheCpdServerWithTheTasksKindAndCoins() {
        // Task id 2 is a try-play task from the CPD server: type "2", 200 coins, and the first
        // server app's package.
        load(2);
        assertEquals(0, errors.size());
        TzTaskBean task = loaded.get(0);
        assertEquals("2", task.getTaskType());
        assertEquals(200, task.getCoin());
        assertEquals(CpdServerStandIn.APPS[0][0], task.getDownLoadPkgName());
    }

    @Test
    public void anUnknownTaskIdReachesOnError() {
        // An id the backend does not know ends in onError with nothing loaded.
        load(99);
        assertEquals(1, errors.size());
        assertEquals(0, loaded.size());
    }
}
