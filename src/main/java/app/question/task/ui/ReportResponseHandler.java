/*
 * Handles the answer-report result on the main thread, dispatching on the code stored in the
 * Bundle that ReportSubmitTask built. On 200 where isValidPrice accepts the price, it advances the
 * item's currentQuestion and shows the next filling or regular question along with its progress.
 * On 200 without such a price, and on 409 or 404, it falls through to one shared reward-dialog
 * call. Codes 401, 405 and 406 show the wrong-answer dialog, 407 shows a known-state dialog, and
 * any other code shows a toast.
 */
package app.question.task.ui;

import android.os.Bundle;
import android.widget.Toast;

import app.core.AppHelper;

import app.util.StringUtils;

import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;

import java.util.List;

import org.json.JSONObject;

public class ReportResponseHandler implements Runnable {

    /**
     * The submit task that produced this response; its fragment is the view this handler updates.
     */
    public final ReportSubmitTask task;
    /**
     * Holds the code, msg and detail strings, where detail is the whole response JSON.
     */
    public final Bundle data;
    /**
     * Timeline parsed from the response; it is null when ReportSubmitTask could not parse one.
     */
    public final QTaskRespBean bean;
    public final boolean isVip;
    public final boolean showRewardDialog;
    public final String entryBean;

    public ReportResponseHandler(ReportSubmitTask task, Bundle data, QTaskRespBean bean, boolean isVip, boolean showRewardDialog, String entryBean) {
        this.task = task;
        this.data = data;
        this.bean = bean;
        this.isVip = isVip;
        this.showRewardDialog = showRewardDialog;
        this.entryBean = entryBean;
    }

    @Override
    public void run() {
        try {
            // These locals gather the reward-dialog arguments for the 200 and 409/404 branches,
            // which share the single call at the end; every other branch returns before reaching
            // it.
            QuestionTaskItemView fragment;
            String title;
            String pendingReward;
            List<Stage> stages;
            boolean vip;
            boolean rewardDialog;
            String entry;
            // Integer.valueOf throws on a missing or non-numeric code, and the outer catch absorbs
            // that exception.
            int statusCode = Integer.valueOf(data.getString("code")).intValue();
            if (statusCode == 200) {
                String detail = data.getString("detail");
                JSONObject obj = new JSONObject(detail);
                String price = obj.optString("price");
                if (StringUtils.isValidPrice(price)) {
                    // The counter is advanced before indexing, so the lists are read at the next
                    // position. For example, after question 0 of 5, progress gets 5 and 1, and
                    // item 1 is shown.
                    task.fragment.getTaskItem().currentQuestion++;
                    if (task.fragment.getTaskItem().isFillingTask) {
                        QuestionTaskItemView.invokeShowQuestionProgress(task.fragment, task.fragment.getTaskItem().filling_questions.size(), task.fragment.getTaskItem().currentQuestion);
                        FillingQuestionBean questionBean = task.fragment.getTaskItem().filling_questions.get(task.fragment.getTaskItem().currentQuestion);
                        QuestionTaskItemView.invokeShowFillingQuestion(task.fragment, questionBean);
                        // Returning here skips the reward dialog while the item moves on to the
                        // next question.
                        return;
                    }
                    QuestionTaskItemView.invokeShowQuestionProgress(task.fragment, task.fragment.getTaskItem().questions.size(), task.fragment.getTaskItem().currentQuestion);
                    QuestionTaskItemView.invokeShowQuestion(task.fragment, task.fragment.getTaskItem().questions.get(task.fragment.getTaskItem().currentQuestion));
                    return;
                }
                fragment = task.fragment;
                title = "\u606d\u559c\u83b7\u5f97\u5feb\u901f\u5956\u52b1";
                pendingReward = bean.pending_reward;
                stages = bean.stages;
                vip = isVip;
                rewardDialog = showRewardDialog;
                entry = entryBean;
            } else if (statusCode == 409 || statusCode == 404) {
                fragment = task.fragment;
                title = "";
                pendingReward = "";
                stages = bean.stages;
                vip = isVip;
                rewardDialog = false;
                entry = null;
            } else if (statusCode == 401 || statusCode == 405 || statusCode == 406) {
                String detail3 = data.getString("detail");
                JSONObject obj3 = new JSONObject(detail3);
                obj3.optString("qa_left_qty");
                // The wrong-answer dialog receives the task name and the qa_left_qty value read
                // from the detail JSON.
                QuestionTaskItemView.invokeShowWrongAnswerDialog(task.fragment, task.fragment.getTaskItem().name, "\u4eb2\u7231\u7684\uff0c\u60a8\u63d0\u4ea4\u7684\u7b54\u6848\u4e0d\u6b63\u786e", obj3.optString("qa_left_qty"));
                return;
            } else if (statusCode == 407) {
                QuestionTaskItemView.invokeShowKnownDialog(task.fragment, "\u8be5\u4efb\u52a1\u5df2\u8d85\u65f6");
                return;
            } else if (statusCode == 800) {
                AppHelper.showToast("", Toast.LENGTH_SHORT);
                return;
            } else {
                // Example of the toast text for an unlisted code: code 500 gives "code: 500"
                // followed by three spaces and the msg field.
                AppHelper.showToast("code: " + statusCode + "   " + data.getString("msg"), Toast.LENGTH_SHORT);
                return;
            }
            QuestionTaskItemView.invokeShowRewardDialog(fragment, title, pendingReward, stages, vip, rewardDialog, entry);
        } catch (Exception e) {
            // Parse or view failures are only printed, and no further feedback reaches the user.
            e.printStackTrace();
        }
    }
}
