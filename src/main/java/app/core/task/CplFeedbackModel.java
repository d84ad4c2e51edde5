/*
 * Handles server calls for CPL task feedback. fetchFeedback loads the feedback record for an id
 * and keeps it in feedback. submitFeedback uploads compressed images and form fields for that
 * record and returns a Bundle with a success flag and a message. Both calls do network I/O and
 * return only when it completes.
 */
package app.core.task;

import app.screenshot.task.ImageUploadHelper;

import android.os.Bundle;

import app.core.AppHelper;
import app.net.request.RequestParams;

import com.obrevel.sdk.cpl_task.CplFeedbackBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CplFeedbackModel {
    public CplFeedbackBean feedback;

    public Bundle submitFeedback(Map<String, String> images, String id, int reason, String description) {
        Bundle data = new Bundle();

        Map<String, String> compressedImages = ImageUploadHelper.compressImages(images);

        JSONObject response;
        Map<String, String> args = new HashMap<>();
        // Takes the id from the record loaded by fetchFeedback, so a successful fetch must come
        // first; the method's id parameter is sent as the game account.
        args.put("id", feedback.id);
        args.put("game_account", id);
        // Sent as decimal text, e.g. reason 3 becomes "3".
        args.put("reason", "" + reason);
        args.put("more_info", description);

        String url = AppHelper.getBaseUrl() + "/app/channel/uploadCplFeedback";
        response = AppHelper.postMultipart(url, args, compressedImages);

        String msg;
        if (response != null) {
            String code = response.optString("code");
            // Only code "200" sets ISSUCCESS and deletes the compressed files; any other code
            // leaves the flag unset, which reads as false.
            if ("200".equals(code)) {
                data.putBoolean("ISSUCCESS", true);
                ImageUploadHelper.deleteCompressedFiles(compressedImages);
            }
            msg = response.optString("msg");
        } else {
            // A null response is reported with a fixed upload-timeout message in place of a server
            // message.
            msg = "上传超时,请确认网速正常";
        }

        data.putString("msg", msg);

        return data;
    }

    public HttpResponseBean fetchFeedback(String id) {
        Map<String, String> parameters = new HashMap<>();
        RequestParams params = new RequestParams();
        params.put("id", id);
        // The id is wrapped in RequestParams and sent serialized under the single "param" field.
        parameters.put("param", params.toString());
        HttpResponseBean responseBean = AppHelper.request("/app/channel/cplFeedback", parameters, CplFeedbackBean.class);
        // On failure, feedback keeps its previous value.
        if (responseBean.success()) {
            feedback = (CplFeedbackBean) responseBean.getDataBean();
        }

        return responseBean;
    }


}
