/*
 * Click handler for a confirm button in a CommonDialog. It closes the dialog, shows a progress
 * dialog and starts a SubmitTask on the app executor with the game account, game id, order number
 * and mobile it was built with. SubmitTask later posts TimelineResultTask, which dismisses that
 * progress dialog.
 */
package app.screenshot.task;

import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity detailsActivity;
    public final CommonDialog dialog;
    public final String taskId;
    public final String gameAccount;
    public final String gameId;
    public final String orderNumber;
    public final String mobile;

    public ConfirmDialogClickListener(ScreenshotTaskDetailsActivity detailsActivity, CommonDialog dialog, String taskId, String gameAccount, String gameId, String orderNumber, String mobile) {
        this.detailsActivity = detailsActivity;
        this.dialog = dialog;
        this.taskId = taskId;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ScreenshotTaskPresenter presenter = detailsActivity.presenter;
        // TimelineResultTask dismisses this dialog on the main thread once the upload returns,
        // whether it succeeded or failed.
        presenter.activity.showProgressDialog();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new SubmitTask(presenter, taskId, gameAccount, gameId, orderNumber, mobile));
    }
}
