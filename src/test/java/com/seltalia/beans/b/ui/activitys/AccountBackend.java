package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertTrue;

import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.server.AccountRoutes;
import com.seltalia.beans.server.BackendStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** The backend stand-in for a test of the account screens, with the app signed in to it as a visitor. */
public class AccountBackend extends ExternalResource {

    public final BackendStandIn server = new BackendStandIn();

    @Override
    protected void before() throws Exception {
        // The server is started and its address published before the visitor login below, so that
        // login request goes to this server.
        server.start();
        System.setProperty("api.base.url", server.baseUrl());
        // Every test begins signed in as the device-1 visitor; user() finds that account through
        // the token saved here.
        UserManager.getInstance().saveUser(visitorLogin("device-1"));
    }

    private static UserBean visitorLogin(String device) {
        Map<String, Object> params = new HashMap<>();
        params.put("shumeiId", "sm-1");
        params.put("device", device);
        BaseResponse<UserBean> login = WenshuApplication.getContext().getRequestHelper()
                .visitorLogin(params).toBlocking().first();
        return login.getData();
    }

    /** The user the app is signed in as. */
    public BackendStandIn.User user() {
        return server.user(UserManager.getInstance().getTokenId());
    }

    /** Another visitor, signed in from another device (the app stays signed in as before). */
    public BackendStandIn.User otherVisitor(String device) {
        // This login's user is never saved to UserManager, so the app stays signed in as the
        // device-1 visitor.
        return server.user(visitorLogin(device).getToken());
    }

    @Override
    protected void after() {
        // This undoes before() in reverse order: the property is cleared first, so nothing later
        // reaches a stopped server.
        System.clearProperty("api.base.url");
        server.stop();
    }

    public AccountRoutes routes() {
        return AccountRoutes.of(server);
    }

    /** Runs the main looper until the condition holds (requests answer on the IO scheduler). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInBackend.waitFor(condition);
        // If the wait ends with the condition still false, this assert fails the test here rather
        // than at a later check.
        assertTrue(condition.getAsBoolean());
    }
}
