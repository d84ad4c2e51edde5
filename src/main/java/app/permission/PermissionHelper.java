/*
 * Requests any permissions from the callback that are not yet granted, through the given activity,
 * and reduces the outcome to one onGranted or onDenied call. requestPermissions runs first; the
 * activity must then forward its permission result to onPermissionResult, which matches it by
 * request code.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PermissionHelper {

    public Activity activity;
    public PermissionCallback callback;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        Context context = activity;
        String[] permissions = callback.getPermissions();

        // Stays null below API 23, where no runtime check is made, so the else branch reports
        // granted right away.
        String[] unauthorizedPermissions = null;
        if(Build.VERSION.SDK_INT >= 23){
            ArrayList<String> unauthorizedPermissionList = new ArrayList<String>();
            // Only permissions not yet granted are collected, so when all are granted onGranted is
            // called at once and no request is shown.
            for(String permission : permissions){
                if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    unauthorizedPermissionList.add(permission);
                }
            }
            if(unauthorizedPermissionList.size() > 0){
                unauthorizedPermissions = new String[unauthorizedPermissionList.size()];
                unauthorizedPermissionList.toArray(unauthorizedPermissions);
            }
        }

        if((unauthorizedPermissions != null) && (unauthorizedPermissions.length > 0)){
            Activity act = activity;
            int requstCode = callback.getRequestCode();

            if (Build.VERSION.SDK_INT >= 23) {
                // No callback fires here; the outcome arrives later through onPermissionResult.
                act.requestPermissions(unauthorizedPermissions, requstCode);
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Returns true when the request code is this helper's, so the caller can tell the result was
     * handled; for other codes it returns false and calls nothing. One denial makes the whole
     * request denied, e.g. results [GRANTED, DENIED] call onDenied.
     */
    public boolean onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == callback.getRequestCode()) {
            boolean denied = grantResults.length == 0;
            // An empty grantResults array counts as denied here.
            for(int result : grantResults){
                if(result == PackageManager.PERMISSION_DENIED){
                    denied = true;
                    break;
                }
            }

            if(denied){
                callback.onDenied();
            }else{
                callback.onGranted();
            }
            return true;
        }
        return false;
    }
}
