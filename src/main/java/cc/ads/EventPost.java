package cc.ads;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.report.device.Device;
import com.tz.sdk.report.media.Media;

/**
 * Body of an ad event report: the event's code, the media's app id and key, the device and the ad.
 */
public final class EventPost {
    public ADModel adModel;
    /**
     * Must be set before toJson, which reads it with no null check.
     */
    public ADEvent adEvent;
    public final Context context;

    public EventPost(Context context) {
        this.context = context;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("event", adEvent.getCode());
        json.addProperty("app_id", Media.get().getAppId());
        json.addProperty("tz_key", Media.get().getTzKey());
        Device device = Device.get();
        // With no device, uuid and imei are sent as JSON null rather than left out.
        json.addProperty("uuid", device == null ? null : device.getUuid());
        json.addProperty("imei", device == null ? null : device.getImei());
        // Without an ad model the ad keys are left out entirely, not sent as null.
        if (adModel != null) {
            // A missing ad source sends null for "source".
            json.addProperty("source", adModel.getAdSource() == null ? null : adModel.getAdSource().getName());
            json.addProperty("ad_type", adModel.getAdType());
            json.addProperty("position_id", adModel.getPositionId());
            json.addProperty("package_name", adModel.getPackageName());
            json.addProperty("title", adModel.getTitle());
        }
        return json;
    }
}
