/* Stand-in for the ishumei anti-fraud SDK (com.ishumei.smantifraud), which no registry serves: plain, no network. */
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/** create() is accepted; from then on the device id is one made on the device from its inputs. */
public class SmAntiFraud {
    private static volatile String deviceId = "";

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }
    }

    public static void create(Context context, SmOption option) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        if (androidId == null) {
            androidId = UUID.randomUUID().toString();
        }
        String seed = "smid:" + option.organization + ":" + option.appId + ":" + androidId;
        // The SDK's id comes from its service; here it is a name-based UUID of the seed, 32 hex
        // digits, fixed per input.
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }

    /** Empty until create() has run. */
    public static String getDeviceId() {
        return deviceId;
    }
}
