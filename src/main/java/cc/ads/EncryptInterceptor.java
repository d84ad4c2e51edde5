/*
 * Wraps each outgoing OkHttp call so request bodies travel encrypted inside a JSON envelope and
 * encrypted response data comes back as plain JSON. intercept reads the token, the current time in
 * milliseconds and the channel once, then passes the same values to encryptRequest, which builds
 * the envelope with sign and check digests, and to addSecurityHeaders, which sends them as
 * headers. After the call, decryptResponse replaces the data field of a successful response with
 * its decrypted JSON object. The constructor's key is used in both directions.
 */
package cc.ads;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.mvp.model.AppRequest;
import com.seltalia.beans.app.utils.LogUtil2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * <p>
 * function: 加密拦截器
 * </p>
 *
 */
public class EncryptInterceptor implements Interceptor {

    private String key = "";

    public EncryptInterceptor(String key){
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Captured once so the envelope digests and the headers are built from identical token,
        // time and channel values.
        String tokenId =  UserManager.getInstance().getTokenId();
        long time =  System.currentTimeMillis();
        String channel =  getChannel();

        Request request = chain.request();

        // 数据加密
        request = encryptRequest(request, tokenId, time, channel);

        request = addSecurityHeaders(request, tokenId, time, channel);
        Response response = chain.proceed(request);

        // Interceptors after this one in the chain see the encrypted request and the
        // still-encrypted response.
        response = decryptResponse(response);
        return response;
    }

    /**
     * Returns true for every request, so every non-empty body is encrypted and every successful
     * response goes through decryption.
     */
    private boolean shouldHandle(Request request) {
       return true;
    }

    /**
     * addHeader appends, so a same-named header already on the request is kept beside the new one.
     * last-session is the Base64 of the decimal time; a 13-digit time is 13 bytes, four full
     * groups plus one byte, giving 20 characters ending in '=='.
     */
    private Request addSecurityHeaders(Request request,String tokenId,long time,String channel) throws UnsupportedEncodingException {
        //add security info
        return request.newBuilder()
                .addHeader("version", "1.0.7")
                .addHeader("token", tokenId)
                .addHeader("pkgName", "com.seltalia.beans.b")
                .addHeader("channel", channel)
                .addHeader("new-session", TextUtil.digest(String.valueOf(time)))
                .addHeader("last-session", Base64Util.encode(String.valueOf(time).getBytes("UTF-8")))
                .build();
    }

    private String getChannel(){
        String channel = ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME");
        try {
            // A non-empty extra channel is appended after an underscore, e.g. base 'a' and extra
            // 'b' give 'a_b'; any exception from the extra lookup is printed and the base value
            // kept.
            String extraChannel = HumeSDK.getChannel(WenshuApplication.getContext());
            if (!TextUtils.isEmpty(extraChannel)) {
                channel+="_"+extraChannel;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return channel;
    }

    private Request encryptRequest(Request request,String tokenId,long time,String channel) throws IOException {
        RequestBody body = request.body();
        // Requests without a body pass through unchanged.
        if (body != null) {
            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            // UTF-8 is used unless the body's content type names a charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String data = buffer.readString(charset);
            String encryptedData = data;
            // An empty body is not encrypted but is still wrapped in the envelope.
            if (shouldHandle(request) && !TextUtils.isEmpty(data)) {
                encryptedData = AesCrypto.encrypt(data, key);
            }
            // Changes only this method's copy of the parameter, so the envelope carries the prefix
            // while the headers use the bare channel.
            channel = "android_" + channel;
            // sign covers only token, prefixed channel and time, so it is the same for any body
            // sent in the same millisecond.
            String sign = tokenId + ":" + channel + ":" + time;
            sign = TextUtil.digest(sign);
            // the check value is computed over the plain request body
            String check = tokenId + ":" + channel + ":" + time + ":" + data;
            check = TextUtil.digest(check);
            AppRequest appRequest = new AppRequest();
            appRequest.setChannel(channel);
            appRequest.setSign(sign);
            appRequest.setCheck(check);
            appRequest.setData(encryptedData);
            // The envelope keeps the original content type, and post() turns the rebuilt request
            // into a POST whatever its method was.
            RequestBody newBody = RequestBody.create(contentType, new Gson().toJson(appRequest));
            request = request.newBuilder().post(newBody).build();
        }
        return request;
    }

    private Response decryptResponse(Response response) throws IOException {
        // Only 2xx responses are decrypted; others pass through untouched.
        if (response.isSuccessful() && shouldHandle(response.request())) {
            ResponseBody body = response.body();
            okio.BufferedSource source = body.source();
            // Buffers the whole body; reading clones leaves that buffer intact so the error log
            // below can print the original text.
            source.request(Long.MAX_VALUE); // request the entire body.
            okio.Buffer buffer = source.buffer();
            // Unlike the request side, the fallback charset here is the platform default.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.clone().readString(charset);
            try {
                JSONObject jobj = new JSONObject(bodyString);
                // A missing or JSON-null data field leaves the text unchanged.
                if (!jobj.isNull("data")) {
                    String data = AesCrypto.decrypt(jobj.get("data").toString(), key);
                    jobj.put("data", new JSONObject(data));
                    // bodyString changes only after decryption and parsing both succeed, so on any
                    // failure the original text is passed on.
                    bodyString = jobj.toString();
                }
            } catch (Exception e) {
                LogUtil2.logTagged("OkHttpInterceptor","json解密失败。url："+response.request().url().toString()+"\n\n  响应报文："+ buffer.clone().readString(charset));
                e.printStackTrace();
            }
            // A new body with the original content type is built even when nothing was decrypted.
            ResponseBody responseBody = ResponseBody.create(contentType, bodyString);
            response = response.newBuilder().body(responseBody).build();
        }
        return response;
    }
}
