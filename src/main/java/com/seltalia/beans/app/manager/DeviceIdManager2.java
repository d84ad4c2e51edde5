/*
 * Supplies the device id from the anti-fraud SDK and sets that SDK up when no id is available yet.
 * getDeviceId asks the SDK first; when the answer is null or empty, or the call threw, it runs
 * initSmAntiFraud but still returns that null or empty value, so callers get a real id only on a
 * later call once the SDK is ready. The context is taken from the application when the singleton
 * is first created.
 */
package com.seltalia.beans.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.seltalia.beans.b.WenshuApplication;

public class DeviceIdManager2 {

    private static DeviceIdManager2 instance;

    private Context context;

    /**
     * Lazy singleton without synchronization; two threads calling at once could each build an
     * instance.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance != null) return instance;

        return instance = new DeviceIdManager2();
    }

    private DeviceIdManager2() {
        initContext();
    }


    private void initContext() {
        context = WenshuApplication.getContext();
    }

    public String getDeviceId() {
        // Starts empty, so when the SDK call throws the caller gets an empty string.
        String id = "";
        try {
            id = SmAntiFraud.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isEmpty covers both null and empty, so either case triggers setup, on every call until
        // an id comes back.
        if (TextUtils.isEmpty(id)) {
            initSmAntiFraud();
        }
        return id;
    }

    /**
     * Fills the option with organization, app id, public key and info key, then creates the SDK
     * against the stored application context; any exception is printed and swallowed, so a failed
     * setup leaves getDeviceId returning empty until a later attempt succeeds.
     */
    public void initSmAntiFraud() {
        SmAntiFraud.SmOption option = null;
        try {
            option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_SM_ORGANIZATION");
            option.setAppId("YOUR_SM_APP_ID");
            option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjAwMTA2MDk1ODM4WhcNNDAwMTAxMDk1ODM5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCAbaB3PszWA4FAqVfzZWsPchWK3rZPzb0XMb1O/7U5LkL25eY337rKY2UFz2NG2Lrimn3mnXZyFCFI3azSeR7Qh4IXJWlVMIQYQH49bKFPKMlJcdLB/J7xEDbvmAo3o7YEv4Z+VEplaH/QAtPjexLbfKP9VxLFtHDpqImxUprHat9OdmSzjaYZ7uB4aylGcBuDIRmqWri4t3r1li+EvHwx2OsyTXW12f9PwfuucWqTZ6ndxJ9xkUMKfFYmUhnuzudKzaly6C/14CZpc0GmS6QmXuy6uXxnjkmi1RUXX4q94BMfq/EyAp7OzEGh4D5kBljGYeadYoOKFSYkDvy/8qjbAgMBAAGjUDBOMB0GA1UdDgQWBBQEvkAQhyEi8TBS2TpBN0wbDTfVsTAfBgNVHSMEGDAWgBQEvkAQhyEi8TBS2TpBN0wbDTfVsTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBovJ9Eu3hpfBCkpuTsY8GZ5URKwbYTL8bRNa6SFDoRxsCr7f22YZxJ8/nRrRR+QT3dW7zmJyWyzjwlovRWrVPL/uNGdAx72X+0dE65n86CHdXxJgHlEyRej77p7xmTRsncxqUAnKi5w8O/jKJRhgMbHyo+xzA4OW0tk78sKxlEJut18BbCCmPxocQBSHlyeA8Yp+knakHWlbGp9MCuuj53djvi7Tb4b7brGGepJiJUxEbVNTJM4PSdJno9obXohOKEU3yCLTDebR1jWgp7VOTGl1bi4gyBBNGUCJ1H0xh8z2MMa+FqLqMB/wce+sRWiRYLRqw/VUI4q4JwuWrrWYdL");
            option.setAinfoKey("YOUR_SM_AINFO_KEY");
            SmAntiFraud.create(context, option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
