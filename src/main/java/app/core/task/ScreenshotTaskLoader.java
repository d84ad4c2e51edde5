/*
 * Fetches one task's details by id and parses the "data" object into task with Gson. It then
 * attaches a DownloadTaskBean built from the task's id, app name, package and app URL.
 */
package app.core.task;

import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotTaskLoader {
    public Gson gson = new Gson();
    public ScreenshotTaskBean task;

    public String loadTask(String taskId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", taskId);

        try {
            String url = AppHelper.getBaseUrl() + "/app/channel/cplDetail";

            JSONObject jsonObject = AppHelper.post(url, parameters);

            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject != null) {
                task = gson.fromJson(jsonObject.toString(), ScreenshotTaskBean.class);
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            // "200" only means no exception occurred; any exception, including one from a null
            // response, is logged and yields null, and task keeps its earlier value.
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
