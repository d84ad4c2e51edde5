/*
 * Fetches one question task's detail from the server and keeps the parsed bean. The task id is put
 * into the request params, which are serialized under the "param" key and sent to the qTaskDetail
 * endpoint. taskBean is replaced only on a successful response, so after a failure it keeps any
 * earlier value. The raw response is returned in either case.
 */
package app.question.task.ui;

import java.util.HashMap;

import app.core.AppHelper;
import app.net.request.RequestParams;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskItemModelBean;

public class TaskDetailLoader {
    public QuestionTaskItemModelBean taskBean;

    public HttpResponseBean loadTaskDetail(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("task_id", str);
        hashMap.put("param", requestParams.toString());
        HttpResponseBean request = AppHelper.request("/app/channel/qTaskDetail", hashMap, QuestionTaskItemModelBean.class);
        if (request.success()) {
            this.taskBean = (QuestionTaskItemModelBean) request.getDataBean();
        }
        return request;
    }
}
