package app.download;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.AppHelper;

public class ChannelRequestTask implements Runnable {
    public final String value;
    public final String type;

    public ChannelRequestTask(String value, String type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // The encoded form is both sent and saved, so a kept channel matches what the request
            // carried.
            String encoded = AppHelper.encode(value, "PLACEHOLDER_ENCRYPT_KEY_");
            Map<String, String> params = new HashMap<>();
            params.put("pfc", encoded);
            params.put("type", type);
            JSONObject response = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/iuget", params);
            // Keep the channel locally when the request did not get through
            if (response == null) {
                AppHelper.saveChannel(encoded, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
