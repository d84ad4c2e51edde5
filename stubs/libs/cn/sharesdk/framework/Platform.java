/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves: plain, no network. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

/**
 * Sign-in, user info and share all complete. The user is plain: ids made from the platform name
 * and a per-process key, a nickname made from them, and no location or picture.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private static final String PROCESS_KEY = UUID.randomUUID().toString();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
    }

    public static class ShareParams {
        private int shareType;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap image) {
        }
    }

    public String getName() {
        return name;
    }

    /** The stand-in is its own client, so it is always there. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void SSOSetting(boolean disable) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        authorized = true;
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    public void showUser(String account) {
        authorized = true;
        complete(ACTION_USER_INFOR, user(account));
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Made locally, not fetched from the platform; with a null account the ids change each
     * process.
     */
    private HashMap<String, Object> user(String account) {
        String seed = name + ":" + (account != null ? account : PROCESS_KEY);
        String openid = id("openid:" + seed);
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openid);
        user.put("unionid", id("unionid:" + seed));
        user.put("nickname", name + "_" + openid.substring(0, 6));
        user.put("sex", 0);
        user.put("province", "");
        user.put("city", "");
        user.put("country", "");
        user.put("headimgurl", "");
        return user;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }
}
