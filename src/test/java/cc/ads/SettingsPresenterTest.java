package cc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.DrawcashBean;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.server.BackendStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen's coin balance: SettingsPresenter through ApiRequestManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class SettingsPresenterTest {

    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new BackendStandIn();
        server.start();
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    @Test
    public void refreshUserInfoHandsTheSignedInUsersCoinsToTheScreenOnTheMainThread() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shumeiId", "sm-1");
        params.put("device", "device-1");
        BaseResponse<UserBean> login = WenshuApplication.getContext().getRequestHelper()
                .visitorLogin(params).toBlocking().first();
        UserManager.getInstance().saveUser(login.getData());

        // One-element arrays let the anonymous view record what it receives, since captured locals
        // must be effectively final.
        final DrawcashBean[] shown = new DrawcashBean[1];
        final Thread[] shownOn = new Thread[1];
        final boolean[] loading = new boolean[1];
        SettingsPresenter presenter = new SettingsPresenter();
        presenter.attachView(new UserMsgView() {
            @Override public void editUserMsgSuc() { }
            @Override public void getUserTaskMsgSuc(DrawcashBean data) { shown[0] = data; shownOn[0] = Thread.currentThread(); }
            @Override public void showLoading(String msg) { loading[0] = true; }
            @Override public void hideLoading() { loading[0] = false; }
            @Override public void showToast(String msg) { }
            @Override public WenshuApplication getBaseApplication() { return WenshuApplication.getContext(); }
        });

        presenter.refreshUserInfo();
        // Loading is shown synchronously, before the request leaves.
        assertEquals(true, loading[0]);
        // the request runs on the IO scheduler; its result is posted to the main looper
        for (int i = 0; i < 400 && (shown[0] == null || loading[0]); i++) {
            Thread.sleep(50);
            // The posted result runs only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(shown[0]);
        assertEquals(BackendStandIn.WELCOME_COINS, shown[0].getCoin());
        // The data must reach the view on the main thread, not on the thread that made the
        // request.
        assertEquals(Looper.getMainLooper().getThread(), shownOn[0]);
        assertEquals(false, loading[0]);
    }
}
