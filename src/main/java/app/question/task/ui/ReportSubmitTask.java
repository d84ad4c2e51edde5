/*
 * Sends the current answer for the item view's task to the qTaskReport endpoint, blocking on
 * AppHelper.post. It then hands the outcome to ReportResponseHandler through the main handler. The
 * request carries the task id, passcode and status "3", plus either the filling question's id and
 * answer text or a JSON array holding questionIndex and answerCount. The response code, msg and
 * full JSON go into a Bundle, and an optional timeline is parsed into a QTaskRespBean.
 */
package app.question.task.ui;

import android.os.Bundle;
import android.widget.Toast;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.question_task.QTaskRespBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSubmitTask implements Runnable {

    public final QuestionTaskItemView fragment;
    public final String answer;
    public final int questionIndex;
    public final int answerCount;

    public ReportSubmitTask(QuestionTaskItemView fragment, String answer, int questionIndex, int answerCount) {
        this.fragment = fragment;
        this.answer = answer;
        this.questionIndex = questionIndex;
        this.answerCount = answerCount;
    }

    @Override
    public void run() {
        JSONArray array;
        try {
            Map<String, String> postData = new HashMap<>();
            postData.put("task_id", fragment.getTaskItem().id);
            postData.put("passcode", AppHelper.getPasscode(fragment.getTaskItem().id));
            postData.put("type", "");
            postData.put("status", "3");
            if (fragment.getTaskItem().isFillingTask) {
                // currentQuestion indexes filling_questions here, so it must still point at the
                // question being answered when run starts.
                postData.put("fillingTaskId", fragment.getTaskItem().filling_questions.get(fragment.getTaskItem().currentQuestion).id);
                postData.put("fillingTaskAnswer", answer);
            } else {
                array = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("", questionIndex);
                obj.put("", answerCount);
                array.put(obj);
                postData.put("", array.toString());
            }
            JSONObject resp = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/qTaskReport", postData);
            boolean isVip = resp.optBoolean("isVip");
            boolean showRewardDialog = resp.optBoolean("");
            String entryBean = resp.optString("entryBean");
            final Bundle data = new Bundle();
            // getString throws when code is absent, which jumps to the outer catch and its toast,
            // so no handler is posted.
            data.putString("code", resp.getString("code"));
            data.putString("msg", resp.optString("msg"));
            data.putString("detail", resp.toString());
            QTaskRespBean bean = null;
            // The timeline under other is optional: a missing key or a Gson failure leaves bean
            // null, and the report is still delivered.
            try {
                JSONObject other = resp.getJSONObject("other");
                JSONObject timeline = other.getJSONObject("timeline");
                String pendingReward = timeline.getString("pending_reward");
                // StageListTypeToken supplies the generic List<Stage> type that Gson needs in
                // order to build Stage elements.
                List stages = (List) new Gson().fromJson(timeline.getString("data"), new StageListTypeToken(ReportSubmitTask.this).getType());
                bean = new QTaskRespBean(0, pendingReward, stages);
            } catch (Exception e) {
            }
            final QTaskRespBean finalBean = bean;
            AppHelper.init();
            ((AppConfig) AppHelper.instance).getMainHandler().post(new ReportResponseHandler(this, data, finalBean, isVip, showRewardDialog, entryBean));
        } catch (Exception e) {
            // A network or JSON failure ends in a short toast, and ReportResponseHandler never
            // runs.
            AppHelper.showToast("", Toast.LENGTH_SHORT);
        }
    }
}
