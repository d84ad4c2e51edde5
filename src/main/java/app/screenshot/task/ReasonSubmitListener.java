/*
 * Sends the reason picked in the error report dialog to the presenter, passing a result handler
 * that, on a response, switches the dialog to its thank-you state.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppHelper;

import com.obrevel.sdk.R;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ReasonSubmitListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final RadioGroup radioGroup;
    /**
     * The view, texts and buttons are kept so the result handler can reveal and relabel them after
     * a response arrives.
     */
    public final View view;
    public final TextView thankText;
    public final TextView continueButton;
    public final TextView abandonButton;
    public final AlertDialog dialog;

    public ReasonSubmitListener(ScreenshotTaskDetailsActivity activity, RadioGroup radioGroup, View view, TextView thankText, TextView continueButton, TextView abandonButton, AlertDialog dialog) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
        this.thankText = thankText;
        this.continueButton = continueButton;
        this.abandonButton = abandonButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When no button is checked the id is -1, which matches none of the ids and falls through
        // to the toast asking the user to choose an error option.
        int checkId = radioGroup.getCheckedRadioButtonId();
        ReportResultCallback callback = new ReportResultCallback(this);
        // Each radio button maps to a fixed reason: the sample image does not match the required
        // screenshot, the task requirements do not match the real steps, the download or link
        // failed, or other.
        if (checkId == R.id.radio_btn_1) {
            activity.presenter.reportError("示例图与实际所需截图对不上", callback);
        } else if (checkId == R.id.radio_btn_2) {
            activity.presenter.reportError("任务要求与实际操作步骤对不上", callback);
        } else if (checkId == R.id.radio_btn_3) {
            activity.presenter.reportError("任务下载不了或打开链接失败", callback);
        } else if (checkId == R.id.radio_btn_4) {
            activity.presenter.reportError("其他情况", callback);
        } else {
            AppHelper.showToast("请选择错误选项", Toast.LENGTH_LONG);
        }
    }
}
