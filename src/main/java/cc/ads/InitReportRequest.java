package cc.ads;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tz.sdk.report.network.response.data.UpStream;

/**
 * The media config call: posts the media and device (DataHolder), answers the config (UpStream).
 */
public abstract class InitReportRequest implements ConfigRequest.Callback {

    public abstract DataHolder getPost();

    public abstract void onSuccess(UpStream upStream);

    @Override
    public String path() {
        return "media/config";
    }

    @Override
    public String body() {
        // A fresh Gson for each call; with default settings, null fields of the post are left out.
        return new Gson().toJson(getPost());
    }

    @Override
    public void onAnswer(JsonElement data) {
        // Keys in data that UpStream lacks are ignored, and missing keys leave the fields at their
        // defaults.
        onSuccess(new Gson().fromJson(data, UpStream.class));
    }
}
