package cc.ads;

import android.content.Context;

import com.tz.sdk.report.device.Device;
import com.tz.sdk.report.media.Media;

/**
 * Body of the media config call: the media's TZ key and package, and the device.
 */
public final class DataHolder {
    /**
     * Read once in the constructor, so later changes to Media or Device are not seen.
     */
    public String tz_key;
    public String channel;
    public String package_name;
    public String package_signature;
    public long package_size;
    public String brand;
    public String model;
    public String system;
    public int screen_width;
    public int screen_height;
    public String imei;
    public String oaid;
    public String uuid;
    public String sdk;

    public DataHolder(Context context) {
        Media media = Media.get();
        tz_key = media.getTzKey();
        channel = media.getChannel();
        package_name = media.getPackageName();
        package_signature = media.getPackageSignature();
        package_size = media.getPackageSize();
        Device device = Device.get();
        // With no device, the device strings stay null and the screen sizes stay 0.
        if (device != null) {
            brand = device.getBrand();
            model = device.getModel();
            system = device.getSystem();
            screen_width = device.getScreenWidth();
            screen_height = device.getScreenHeight();
            imei = device.getImei();
            oaid = device.getOaid();
            uuid = device.getUuid();
            sdk = device.getSdk();
        }
    }
}
