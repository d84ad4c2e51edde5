package app.home.guide;

import android.Manifest;

import com.obrevel.sdk.home_page.SDKHomeActivity;

import app.permission.PermissionCallback;

/**
 * The home screen's permission request; granted or not, the first load starts afterwards.
 */
public class PermissionRequestCallback implements PermissionCallback {
    public final SDKHomeActivity activity;

    public PermissionRequestCallback(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public int getRequestCode() {
        // Identifies this request's result among the activity's permission results.
        return 1001;
    }

    @Override
    public void onGranted() {
        // The first load does not wait on the outcome; granted and denied both start it with the
        // loading view.
        activity.homeController.refresh(true);
    }

    @Override
    public void onDenied() {
        activity.homeController.refresh(true);
    }
}
