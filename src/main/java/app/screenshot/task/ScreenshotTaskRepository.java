/*
 * Performs the screenshot task network calls against the base URL and keeps the last loaded task,
 * whose id the upload and error report calls read. Results come back as Bundles whose ISSUCCESS
 * flag is set only when the server code is the string 200, and msg carries either the server's
 * message or a fallback. Gson parses the task detail and the timeline.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotTaskRepository {
    /**
     * Null until loadTaskDetail parses a response; uploadScreenshot and reportError dereference
     * it, so they must only run after a detail load.
     */
    public ScreenshotTaskBean task;

    public Gson gson = new Gson();

    public ScreenshotTaskRepository() {

    }

    /**
     * A null response and a non-200 code both leave ISSUCCESS unset, but only the non-200 case
     * replaces msg with the server's text.
     */
    public Bundle abandonTask(String task_id) {
        String str = "fail";
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<>();
        params.put("id", task_id);
        JSONObject obj = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/abandon", params);
        if (obj != null) {
            if (!"200".equals(obj.optString("code"))) {
                str = obj.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
            }
        } else {
            str = "fail";
        }
        bundle.putString("msg", str);
        return bundle;
    }

    /**
     * The images are compressed first, and the compressed map is what gets sent as multipart parts
     * alongside the text fields; the compressed files are deleted on the success branch.
     */
    public Bundle uploadScreenshot(Map<String, String> images, String gameAccount, String gameId, String gameOrderNumber, String mobile, String name) {
        Bundle bundle = new Bundle();
        String msg;
        Map newSelectedImage = ImageUploadHelper.compressImages(images);
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task.task_id);
        params.put("gameAccount", gameAccount);
        params.put("gameID", gameId);
        params.put("gameOrderNumber", gameOrderNumber);
        params.put("mobile", mobile);
        params.put("name", name);
        JSONObject response = AppHelper.postMultipart(AppHelper.getBaseUrl() + "/app/channel/pTaskUpload", params, newSelectedImage);
        if (response != null && "200".equals(response.optString("code"))) {
            bundle.putBoolean("ISSUCCESS", true);
            // The timeline JSON string is parsed into an ArrayList of Stage through the captured
            // generic type and stored as a parcelable list.
            bundle.putParcelableArrayList("timeline",
                    (ArrayList) gson.fromJson(response.optString("timeline"), new StageListType(this).getType()));
            ImageUploadHelper.deleteCompressedFiles(newSelectedImage);
            bundle.putBoolean("isVip", response.optBoolean("isVip"));
            bundle.putString("reward", response.optString("reward"));
            bundle.putString("entryBean", response.optString("entryBean"));
            msg = "上传超时,请确认网速正常";
        } else if (response != null) {
            msg = response.optString("msg");
        } else {
            msg = "上传超时,请确认网速正常";
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * Sends isNewTask as the reUpload parameter, stores the parsed task with a download descriptor
     * built from its id, app name, package and URL, and returns "200"; any exception, such as a
     * null response or a missing data object, returns null instead.
     */
    public String loadTaskDetail(String task_id, String isNewTask) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("id", task_id);
            params.put("reUpload", isNewTask);

            JSONObject data = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/pTaskDetail", params).getJSONObject("data");
            if (data != null) {
                task = gson.fromJson(data.toString(), ScreenshotTaskBean.class);
                task.downloadTaskBean = new DownloadTaskBean(
                        task.task_id,
                        task.app_name,
                        task.package_name,
                        task.app_url);
            }

            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On a 200 code it also marks the cached task as reported, so later reads of error_reported
     * see true without another detail load.
     */
    public Bundle reportError(String error) {
        Bundle bundle = new Bundle();
        String msg = "fail";
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task.task_id);
        params.put("error", error);
        JSONObject obj = AppHelper.post(AppHelper.getBaseUrl() + "/app/channel/errorReport", params);
        if (obj != null) {
            if (!"200".equals(obj.optString("code"))) {
                msg = obj.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
                task.error_reported = true;
            }
        } else {
            msg = "fail";
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
