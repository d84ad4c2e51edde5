/*
 * Handles the choice from a two-item picker in the customer service web view: index 0 opens an
 * image picker, and any other index opens the camera. On Android 6.0 and later the needed runtime
 * permissions are checked first. A missing permission shows a toast and reports both choose-failed
 * and permission-denied to the web view. The built intent is stored on the web view and read back
 * to start the activity, with request code 0 for the gallery and 1 for the camera.
 */
package app.melmetor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.core.AppHelper;

import com.obrevel.sdk.customer_service.CustomerServiceWebview;

/**
 * 选择点击监听器
 */
public class ChooserClickListener implements DialogInterface.OnClickListener {

    public final CustomerServiceWebview webview;

    public ChooserClickListener(CustomerServiceWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 打开照片
            if (PermissionUtils.isMarshmallowOrLater()) {
                // The gallery path checks only read access to storage.
                if (!PermissionUtils.hasPermission(webview, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(webview, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                    CustomerServiceWebview.onChooseFailed(webview);
                    CustomerServiceWebview.onPermissionDenied(webview);
                    return;
                }
            }
            // A failure to start the activity reports only choose-failed, not permission-denied.
            try {
                Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                chooserIntent.setType("image/*");
                CustomerServiceWebview.setPickIntent(webview, Intent.createChooser(chooserIntent, null));
                webview.startActivityForResult(CustomerServiceWebview.getPickIntent(webview), 0);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(webview, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                CustomerServiceWebview.onChooseFailed(webview);
            }
        } else {
            // 拍照
            if (PermissionUtils.isMarshmallowOrLater()) {
                // The camera path checks write storage first and then the camera; the first
                // missing permission picks the message and returns.
                if (!PermissionUtils.hasPermission(webview, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(webview, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                    CustomerServiceWebview.onChooseFailed(webview);
                    CustomerServiceWebview.onPermissionDenied(webview);
                    return;
                } else if (!PermissionUtils.hasPermission(webview, Manifest.permission.CAMERA)) {
                    Toast.makeText(webview, "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                    CustomerServiceWebview.onChooseFailed(webview);
                    CustomerServiceWebview.onPermissionDenied(webview);
                    return;
                }
            }
            try {
                // The capture intent comes from AppHelper and is stored the same way as the
                // gallery chooser.
                CustomerServiceWebview.setPickIntent(webview, AppHelper.createCaptureIntent());
                webview.startActivityForResult(CustomerServiceWebview.getPickIntent(webview), 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(webview, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                CustomerServiceWebview.onChooseFailed(webview);
            }
        }
    }
}
