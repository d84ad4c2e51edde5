/*
 * Handles the submit button of a text-answer question task by checking the task's state in order:
 * not started, started without the app launched, submit button still counting down, and empty
 * answer. Only after all of these checks pass does it submit the typed text through
 * QuestionTaskItemView.runTask, with zero question and answer ids.
 */
package app.question.task.ui;

import android.view.View;

import com.obrevel.sdk.customer_view.CountDownTextView;

import app.core.AppHelper;
import app.util.StringUtils;
import common.util.TextBuilder;

public class SubmitAnswerListener implements View.OnClickListener {
    public final QuestionTaskItemView host;

    public SubmitAnswerListener(QuestionTaskItemView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String answer = this.host.answerInput.getText().toString();
        if (!this.host.getTaskItem().isDoing()) {
            if (!this.host.getTaskItem().isNoRemain()) {
                this.host.scheduleGuideStep();
            }
        } else {
            String message;
            // If the app has not been launched, a view with progress text gets a toast asking the
            // user to install and open the app; any other view gets a guide hint instead.
            if (!this.host.getTaskItem().haveLaunchedApp()) {
                if (!QuestionTaskItemView.hasProgressText(this.host)) {
                    this.host.scheduleGuideHint();
                    return;
                }
                message = TextBuilder.create("答案在").append(this.host.getTaskItem().name).append("里,安装打开应用再答题").toString();
            } else {
                CountDownTextView submitButton = this.host.submitButton;
                // While the submit button is still counting down, the click only shows the answer
                // tips and nothing is submitted.
                if (submitButton != null && submitButton.counting) {
                    this.host.showAnswerTips();
                    return;
                }
                if (!StringUtils.isEmpty(answer)) {
                    QuestionTaskItemView.runTask(this.host, 0, 0, answer);
                    return;
                }
                // Reached only when the answer is empty; the toast asks the user to enter an
                // answer first.
                message = "请输入答案后再提交";
            }
            AppHelper.showToast(message, 1);
        }
    }
}
