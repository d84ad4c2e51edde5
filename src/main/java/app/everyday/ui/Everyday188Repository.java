/*
 * Builds and sends the page's requests, each with its request fields wrapped as a single "param"
 * entry. Each method returns the raw HttpResponseBean, so the calling result runnable can check
 * success and read the message. Only the info load keeps state: it stores the parsed model in
 * modelBean, and the UI code reads it after the response is posted back.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;
import app.net.request.RequestParams;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

public class Everyday188Repository {

    /**
     * Written only after a successful info load and left unchanged by a failed one, so it still
     * holds the previous model if a later load fails.
     */
    public Everyday188ModelBean modelBean;

    public HttpResponseBean loadEveryday188Info() {
        Map<String, String> params = new HashMap<>();
        params.put("param", new RequestParams().toString());
        HttpResponseBean response = AppHelper.request("/app/channel/everyday188Gain", params, Everyday188ModelBean.class);
        if (response.success()) {
            modelBean = (Everyday188ModelBean) response.getDataBean();
            // The disable-section setting trims the model before the UI reads it: 1 drops the
            // answer task list, 2 drops the CPL list, and any other value keeps both lists.
            if (((AppConfig) AppHelper.instance).getDisableSection() == 1) {
                modelBean.answerTaskList = null;
            } else if (((AppConfig) AppHelper.instance).getDisableSection() == 2) {
                modelBean.cplList = null;
            }
        }
        return response;
    }

    public HttpResponseBean loadDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("param", new RequestParams().toString());
        HttpResponseBean response = AppHelper.request("/app/channel/everyday188GainTask", params, DialogBean.class);
        return response;
    }

    public HttpResponseBean withdrawLottery(String id) {
        Map<String, String> params = new HashMap<>();
        RequestParams param = new RequestParams();
        param.put("id", id);
        params.put("param", param.toString());
        HttpResponseBean response = AppHelper.request("/app/channel/everyday188withdrawLottery", params, WithdrawLotteryResultBean.class);
        return response;
    }

    public HttpResponseBean gainReward(String id, String type) {
        Map<String, String> params = new HashMap<>();
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("type", type);
        params.put("param", param.toString());
        HttpResponseBean response = AppHelper.request("/app/channel/everyday188GainReward", params, WithdrawLotteryResultBean.class);
        return response;
    }
}
