package app.home.guide;

import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.user.UserInfo;

import java.util.HashMap;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * Loads the SDK home data and keeps the last successful load for the other screens.
 */
public class HomeRepository {
    /**
     * Only replaced on a successful load, so a failed refresh keeps the previous data for other
     * screens.
     */
    public static SdkHomeModelBean cachedHomeBean;

    public static String getUserId() {
        return UserInfo.getUserId();
    }

    // The SDK id sent as obrevel_id: the host's app id.
    public static String getSdkId() {
        return ((AppConfig) AppHelper.instance).getAppId();
    }

    public static HttpResponseBean loadHome() {
        // Blocking network call with no parameters; call it off the main thread.
        HttpResponseBean response = AppHelper.request("/app/channel/home", new HashMap<String, String>(), SdkHomeModelBean.class);
        if (response.success()) {
            cachedHomeBean = (SdkHomeModelBean) response.dataBean;
        }
        return response;
    }
}
