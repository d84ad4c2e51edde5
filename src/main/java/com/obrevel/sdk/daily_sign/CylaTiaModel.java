/*
 * Fetches the reward-box data and claims the reward through two AppHelper requests. On success
 * fetchSignData keeps the parsed bean in signData and returns the raw response in every case.
 * claimSignReward sends empty parameters and parses an OpenBoxResult with a title and subtitle.
 */
package com.obrevel.sdk.daily_sign;

import app.core.AppConfig;
import app.core.AppHelper;

import androidx.annotation.Keep;

import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;

public class CylaTiaModel {
    //打开宝箱返回的结果
    @Keep
    public static class OpenBoxResult{
        public String title;
        public String subtitle;
    }

    public CylaTiaModelBean signData;

    public HttpResponseBean fetchSignData() {
        HttpResponseBean responseResult = AppHelper.request("/app/channel/cylaTiaIn", new HashMap(), CylaTiaModelBean.class);
        if (responseResult.success()) {
            signData = (CylaTiaModelBean) responseResult.getDataBean();
            // When the config's disable section equals 2, the recommendations are dropped, so the
            // screen hides that section.
            if(((AppConfig) AppHelper.instance).getDisableSection() == 2){
                signData.recommend_list = null;
            }
        }
        return responseResult;
    }

    public HttpResponseBean claimSignReward(){
        return AppHelper.request("/app/channel/signReward", new HashMap<String,String>(), OpenBoxResult.class);
    }
}
