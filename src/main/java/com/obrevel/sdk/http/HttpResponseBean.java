/*
 * Turns a raw server response into code, msg and data fields, and deserializes the data field into
 * T when the code marks success. Text that does not parse as JSON is decrypted with AesCipher and
 * parsed again. success() tests for "200" and loginInvalid() for "444". A Gson failure rewrites
 * the code to "500", so callers that check success() never read a dataBean that failed to build.
 */
package com.obrevel.sdk.http;

import app.core.AppConfig;
import app.core.AppHelper;
import app.crypto.AesCipher;
import app.util.StringUtils;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class HttpResponseBean<T> {

    public String code;
    public String msg;
    public String data;
    public String data2;
    public String data3;
    public String originalString;

    public T dataBean;

    public void processData(String data, Class<T> dataClazz) throws JSONException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            // If the decrypted text still is not JSON, the JSONException from the second parse
            // escapes to the caller.
            String deString = AesCipher.decrypt(data);
            data = deString;
            jsonObject = new JSONObject(deString);
        }

        // Holds the decrypted text when decryption was needed, so toString returns readable JSON
        // either way.
        this.originalString = data;
        // optString yields an empty string for an absent key, so none of these fields becomes
        // null.
        this.setCode(jsonObject.optString("code"));
        this.setMsg(jsonObject.optString("msg"));
        this.setData(jsonObject.optString("data"));
        this.setData2(jsonObject.optString("data2"));
        this.setData3(jsonObject.optString("data3"));

        if (success()) {
            try {
                T t = new Gson().fromJson(this.getData(), dataClazz);
                this.dataBean = t;
            } catch (Exception e) {
                // Turns success() false after the fact, so callers treat a data field Gson cannot
                // map like a failed response.
                this.setCode("500");
                if (((AppConfig) AppHelper.instance).isDebug())
                    AppHelper.log(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public String toString() {
        return originalString;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public T getDataBean() {
        return dataBean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean haveMsg() {
        return !StringUtils.isEmpty(getMsg());
    }

    public boolean loginInvalid() {
        return "444".equals(code);
    }

    public boolean success() {
        return "200".equals(code);
    }
}
