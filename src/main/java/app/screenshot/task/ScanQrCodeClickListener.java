/*
 * Click handler that dismisses the dialog and, only when the task's scanQRCodeByWX() is true,
 * opens the com.tencent.mm package from the details activity. Otherwise the click just closes the
 * dialog.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.util.StringUtils;

public class ScanQrCodeClickListener implements View.OnClickListener {

    public final ScreenshotTaskDetailsActivity detailsActivity;
    public final AlertDialog dialog;
    public final ScreenshotTaskBean taskBean;

    public ScanQrCodeClickListener(ScreenshotTaskDetailsActivity detailsActivity, AlertDialog dialog, ScreenshotTaskBean taskBean) {
        this.detailsActivity = detailsActivity;
        this.dialog = dialog;
        this.taskBean = taskBean;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes whichever branch runs.
        dialog.dismiss();
        if (taskBean.scanQRCodeByWX()) {
            StringUtils.openApp(detailsActivity, "com.tencent.mm");
        }
    }
}
