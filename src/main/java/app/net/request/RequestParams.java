/*
 * Builds the shared request parameters as a map. They include the user id when logged in, the SDK
 * id, the OS level, device and network identifiers, the app channel and versions, brand, model,
 * screen size and a session key. toString turns the map into JSON with Gson and encrypts it with
 * AesCipher, so using the object as a string yields the encrypted body.
 */
package app.net.request;

import app.core.AppConfig;
import app.core.AppHelper;
import app.crypto.AesCipher;
import app.home.guide.HomeRepository;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.obrevel.sdk.user.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

public class RequestParams extends HashMap<String, Object> {
    public RequestParams() {
        // When no user is logged in, the user_id key is left out entirely rather than set to null.
        if (UserInfo.isLogined()) {
            this.put("user_id", UserInfo.getUserId());
        }
        this.put("obrevel_id", HomeRepository.getSdkId());
        this.put("SDK_INT", Build.VERSION.SDK_INT);
        String _android_id;
        // If reading android_id throws, the literal "error" is sent instead, so the key is always
        // present.
        try {
            _android_id = Settings.Secure.getString(((AppConfig)AppHelper.instance).application.getContentResolver(), "android_id");
        } catch (Exception ex) {
            _android_id = "error";
        }
        this.put("android_id", _android_id);
        this.put("imei", AppHelper.getImei());
        this.put("oaid", ((AppConfig)AppHelper.instance).getOaid());
        this.put("whole_imei", AppHelper.getWholeImei());
        this.put("number", AppHelper.getNumber());
        this.put("mac", AppHelper.getMac());
        this.put("channel", ((AppConfig)AppHelper.instance).getAppId());
        this.put("ver", "4");                                               // 请求参数版本号
        this.put("client_ver", StringUtils.getVersion());              // 客户端版本号
        this.put("versionName", ((AppConfig)AppHelper.instance).getDefaultToken());
        this.put("ssid", AppHelper.getSsid());
        this.put("bssid", AppHelper.getBssid());
        this.put("brand", Build.BRAND);
        this.put("model", Build.MODEL);
        DisplayMetrics dm = ScreenUtils.getInstance().getDisplayMetrics();
        // Width comes first, e.g. a 1080 by 2340 screen gives "1080x2340".
        String str = dm.widthPixels + "x" + dm.heightPixels;
        this.put("screen", str);
        AppConfig l_config = (AppConfig) AppHelper.instance;
        // The session key is cached on the shared AppConfig. When it is empty it is loaded from
        // the "obrevel_sdk_extraParam" preference, which may still be null, and a default Gson
        // leaves null values out of the JSON.
        if (StringUtils.isEmpty(l_config.sessionKey)) {
            l_config.sessionKey = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).getString("obrevel_sdk_extraParam", null);
        }
        this.put("extraParam", l_config.sessionKey);
    }

    @Override
    public String toString() {
        // A new Gson is made on each call, and the whole map, including any keys added after
        // construction, is serialized and then encrypted.
        return AesCipher.encrypt(new Gson().toJson(this));
    }
}
