/*
 * Background runnable that decides whether the loaded task may proceed, then posts a
 * TaskResultHandler with the outcome to the main handler. Tasks in normal status are checked with
 * the server; any other status skips the request and reports code 200.
 */
package app.core.task;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskStatusFetcher implements Runnable {
        public final CPLTaskDetailsActivity activity;

        @Override
        public void run() {

            TaskStatusController presenter = activity.presenter;
            Bundle bundle;

// 如果任务状态为正常，则到服务器查询是否可以继续进行
            if(presenter.stateHelper.task.isNormalStatus()){
                // The task id is posted to /app/channel/checkQtyCpl on the base URL, and the
                // reply's code and msg are copied into the bundle.
                String taskId = presenter.stateHelper.task.task_id;
                Map<String, String> params = new HashMap<>();
                params.put("task_id",taskId);
                JSONObject json = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/checkQtyCpl", params);
                bundle =  new Bundle();
                // If reading code throws, the bundle has no ISSUCCESS at all, and the handler then
                // takes its non-200 branch and shows the network error toast.
                try {
                    bundle.putString("ISSUCCESS",json.getString("code"));
                    bundle.putString("MSG",json.getString("msg"));

                }catch (Exception e){}
            }
            else{
                bundle =  new Bundle();
                bundle.putString("ISSUCCESS","200");
            }
            ((AppConfig) AppHelper.instance).getMainHandler().post(new TaskResultHandler(this,bundle));

        }

        public TaskStatusFetcher(CPLTaskDetailsActivity a) {activity =a;}
    }
