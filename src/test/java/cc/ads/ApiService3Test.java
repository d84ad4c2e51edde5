package cc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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

/** The app's Retrofit client (ApiService3 with EncryptInterceptor and the Gson converter) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class ApiService3Test {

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
    public void visitorLoginThenCoinMessageComeBackDecodedForTheSavedUser() {
        ApiService3 api = WenshuApplication.getContext().getRequestHelper();
        Map<String, Object> params = new HashMap<>();
        params.put("shumeiId", "sm-1");
        params.put("device", "device-1");

        // toBlocking().first() waits for the single response, so the assertions run on this
        // thread.
        BaseResponse<UserBean> login = api.visitorLogin(params).toBlocking().first();
        assertEquals(200, login.getStatus());
        assertFalse(login.getData().getToken().isEmpty());
        // as SplashPresenter does: the token saved here signs the next request
        UserManager.getInstance().saveUser(login.getData());

        BaseResponse<DrawcashBean> coin = api.getUserCoin().toBlocking().first();
        assertEquals(200, coin.getStatus());
        assertEquals(BackendStandIn.WELCOME_COINS, coin.getData().getCoin());
        assertEquals(login.getData().getConsumer().getNickName(), coin.getData().getNickName());
    }

    @Test
    public void withoutASignedInUserTheErrorStatusPassesThroughWithNoData() {
        // UserManager is shared across tests, so a user saved earlier would otherwise sign this
        // request.
        UserManager.getInstance().clearUser();

        BaseResponse<DrawcashBean> coin = WenshuApplication.getContext().getRequestHelper()
                .getUserCoin().toBlocking().first();

        assertEquals(401, coin.getStatus());
        assertEquals("not signed in", coin.getMessage());
        // An error status still parses into BaseResponse instead of failing the stream, and data
        // stays null.
        assertNull(coin.getData());
    }
}
