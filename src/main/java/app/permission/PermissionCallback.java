/*
 * Supplies permissions and request code to PermissionHelper, then receives its result.
 */
package app.permission;

public interface PermissionCallback {
    String[] getPermissions();
    int getRequestCode();
    void onGranted();
    void onDenied();
}
