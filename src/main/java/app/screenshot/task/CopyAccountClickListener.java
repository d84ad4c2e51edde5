/*
 * Click handler that copies the task's wx_account to the clipboard as plain text and shows a toast
 * saying the copy worked and an app will open. After a delay it posts OpenWechatTask to the main
 * handler to launch that app.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CopyAccountClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity detailsActivity;
    public final ScreenshotTaskBean taskBean;

    public CopyAccountClickListener(ScreenshotTaskDetailsActivity detailsActivity, ScreenshotTaskBean taskBean) {
        this.detailsActivity = detailsActivity;
        this.taskBean = taskBean;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) detailsActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, so only the account text matters.
        ClipData clip = ClipData.newPlainText(null, taskBean.wx_account);
        clipboard.setPrimaryClip(clip);
        // The 3000 ms delay on the next line lets this toast show before OpenWechatTask runs.
        AppHelper.showToast("复制成功,即将为您打开微信", 1);

        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new OpenWechatTask(this), 3000L);
    }
}
