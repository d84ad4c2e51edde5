/*
 * Copies the upload bean's copy text to the system clipboard when clicked and confirms with a
 * toast that says the copy succeeded.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

public class CopyContentClickListener implements View.OnClickListener {
    public final UploadScreenshotBean uploadBean;

    public CopyContentClickListener(UploadScreenshotActivity.ScreenshotItem item, UploadScreenshotBean bean) {
        this.uploadBean = bean;
    }

    @Override
    public void onClick(View view) {
        // The clipboard service comes from the application context reached through the shared
        // helper instance, so it does not depend on the clicked view's context.
        ClipboardManager clipboard = (ClipboardManager) ((AppConfig) AppHelper.instance).application.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", uploadBean.copyContent);
        clipboard.setPrimaryClip(clip);
        AppHelper.showToast("复制成功", Toast.LENGTH_LONG);
    }
}
