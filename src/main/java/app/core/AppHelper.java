package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.http.HttpResponseBean;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.crypto.AesCipher;
import app.net.request.RequestParams;
import app.question.task.ui.NoopCountDownCallback;
import app.question.task.ui.StageListAdapter;
import app.task.DelayedTask;
import app.task.DelayedTaskRunner;
import app.util.ToastMessage;
import app.view.intercept.ClickInterceptor;
import app.view.intercept.InterceptingClickListener;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's central static helper: the config instance, toasts, the loading dialog, logging, the
 * HTTP calls to the SDK backend and the delayed task list.
 */
public class AppHelper {
    public static final String TAG = "ObrevelSdk";

    // The SDK config set by ObrevelSdkManager.init; callers cast it to AppConfig.
    public static AppContext instance;

    public static final List<DelayedTask> delayedTasks = new ArrayList<>();

    public static OkHttpClient okHttpClient;

    public static ProgressDialog loadingDialog;

    // Makes sure the config exists, restoring it from the saved app id when it was lost.
    public static void init(Activity activity) {
        // Runs only when the config is gone. A null activity leaves it null.
        if (instance == null && activity != null) {
            ObrevelSdkManager.init(activity.getApplication());
        }
    }

    /**
     * Only logs, and only in debug mode. It restores nothing.
     */
    public static void init() {
        if (instance == null) {
            log("初始化异常 请确认是否调用init方法");
        }
    }

    public static Context context() {
        // Needs instance to be an AppConfig. Before init this throws a NullPointerException.
        return ((AppConfig) instance).application;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    // Shown on the main thread, so it may be called from the executor.
    public static void showToast(String msg, int duration) {
        ToastMessage toast = new ToastMessage(msg, duration);
        // Runs the toast directly on the main thread. Any other thread posts it to the main
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            instance.getMainHandler().post(toast);
        }
    }

    public static void showLoading(Activity activity) {
        // Only one dialog is tracked, so the previous one is closed before its reference is
        // replaced.
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            // Dismiss can throw once its activity is gone. The reference is cleared either way.
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
            loadingDialog = null;
        }
    }

    // Debug logging, only when the SDK runs in debug mode.
    public static void log(String msg) {
        if (ObrevelSdkManager.debug) {
            // String.valueOf turns a null message into "null", because Log.d rejects a null
            // message.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logException(Exception e) {
        if (ObrevelSdkManager.debug) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    // The configured host without its trailing "/", as every path starts with "/".
    public static String getBaseUrl() {
        String url = instance.getBaseUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Built once, lazily. The synchronized method keeps two threads from building two clients.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static String execute(Request request) throws Exception {
        try (Response response = instance.getHttpClient().newCall(request).execute()) {
            // The status code is not checked, so any body is returned. A reply without a body
            // gives "".
            return response.body() != null ? response.body().string() : "";
        }
    }

    public static JSONObject parse(String body) throws Exception {
        try {
            // Plain JSON is tried first. Anything else is treated as AES ciphertext, and if that
            // also fails the exception reaches the caller.
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject(AesCipher.decrypt(body));
        }
    }

    public static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormBody rejects null values, so a null is sent as an empty field.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Posts the form to the base URL + path and parses the reply into a bean of beanClass. The
     * common request fields are added as "param" when the caller has not put them. A network
     * failure gives a bean whose success() is false.
     */
    public static HttpResponseBean request(String path, Map<String, String> params, Class beanClass) {
        HttpResponseBean bean = new HttpResponseBean();
        try {
            // Works on a copy, so the caller's map is not changed.
            Map<String, String> form = new HashMap<>();
            if (params != null) {
                form.putAll(params);
            }
            // A "param" the caller put is kept as is.
            if (!form.containsKey("param")) {
                form.put("param", new RequestParams().toString());
            }
            String body = execute(new Request.Builder().url(getBaseUrl() + path).post(formBody(form)).build());
            bean.processData(body, beanClass);
        } catch (Exception e) {
            // The bean is returned unfilled, so its success() stays false.
            logException(e);
        }
        return bean;
    }

    // Posts the form to the full URL; the parsed (decrypted) JSON reply, or null on failure.
    public static JSONObject post(String url, Map<String, String> params) {
        try {
            // Returns null on a network, decrypt or JSON failure.
            return parse(execute(new Request.Builder().url(url).post(formBody(params)).build()));
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    // Multipart post: form fields plus files (form key -> local file path).
    public static JSONObject postMultipart(String url, Map<String, String> fields, Map<String, String> files) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (fields != null) {
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    // The file is read only when execute writes the body. A missing file fails
                    // there and gives null.
                    File file = new File(entry.getValue());
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            return parse(execute(new Request.Builder().url(url).post(builder.build()).build()));
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /**
     * Grabs a slot of a (question/screenshot) task. ISSUCCESS holds the server code ("200" ok,
     * "401"/"402" sold out, "407" timed out) and MSG its message, as for CPL tasks.
     */
    public static Bundle loadResultBundle(String taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        // post gives null on failure. The NullPointerException below is then swallowed, and the
        // bundle stays empty.
        JSONObject json = post(getBaseUrl() + "/app/channel/checkQty", params);
        Bundle bundle = new Bundle();
        try {
            bundle.putString("ISSUCCESS", json.getString("code"));
            // A reply with "code" but no "msg" still keeps ISSUCCESS.
            bundle.putString("MSG", json.getString("msg"));
        } catch (Exception ignored) {
        }
        return bundle;
    }

    // Task statistics event, e.g. ("screenshot_task", "0") grabbed, "3" launched; sent off the main thread.
    public static void reportTask(final String taskId, final String type, final String status) {
        // Fire and forget: the reply is ignored.
        instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("task_id", taskId);
                params.put("type", type);
                params.put("status", status);
                params.put("param", new RequestParams().toString());
                post(getBaseUrl() + "/app/channel/taskStat", params);
            }
        });
    }

    // Per-task pass code sent with answer reports.
    public static String getPasscode(String taskId) {
        // MD5 of taskId followed by the app id, in lowercase hex.
        return digest(taskId + instance.getAppId(), false);
    }

    // MD5 hex of the text.
    public static String digest(String text, boolean upper) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // The "& 0xff" keeps a negative byte to two digits. For example, -1 gives "ff"
                // instead of "ffffffff".
                sb.append(String.format(upper ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the text is returned unhashed.
            return text;
        }
    }

    // Adds the task to delayedTasks and runs it after delayMillis unless it is cancelled first.
    public static void startTask(DelayedTask task) {
        // Shares its lock with cancelTask, because tasks are added from any thread while
        // cancelTask walks the list.
        synchronized (delayedTasks) {
            delayedTasks.add(task);
        }
        // The delay is counted on the main handler, so the task runs on the main thread.
        instance.getMainHandler().postDelayed(new DelayedTaskRunner(task), task.delayMillis);
    }

    public static void cancelTask(String name) {
        synchronized (delayedTasks) {
            // Marks the tasks rather than removing them, so a runner already posted sees the flag.
            // Every task of that name is marked.
            for (DelayedTask task : delayedTasks) {
                if (task.name.equals(name)) {
                    task.finished = true;
                }
            }
        }
    }

    // Wraps the view's current click listener so the interceptor can swallow the click.
    public static void bindClick(View view, ClickInterceptor interceptor) {
        View.OnClickListener old = null;
        try {
            // Reads View's internal listener holder by reflection. A failure or a view without a
            // listener leaves the view unchanged.
            java.lang.reflect.Method method = View.class.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object info = method.invoke(view);
            java.lang.reflect.Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            old = (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            logException(e);
        }
        // The interceptor only works if the view's listener was set before this call.
        if (old == null) {
            return;
        }
        InterceptingClickListener listener = new InterceptingClickListener(old);
        listener.interceptor = interceptor;
        view.setOnClickListener(listener);
    }

    // Counts down the seconds the user must try the app before the answer can be submitted.
    public static void bindCountdown(CountDownTextView button, TaskManageTaskItem item) {
        if (button == null) {
            return;
        }
        // Ticks every 1000 ms.
        button.startCountDown(item.submitDelayTime, 1000L, new NoopCountDownCallback());
    }

    // Reward detail: the total reward and the stage timeline.
    public static void openDetail(Context context, String reward, List<Stage> timeline) {
        ListView listView = new ListView(context);
        listView.setAdapter(new StageListAdapter(timeline));
        new AlertDialog.Builder(context).setTitle(reward).setView(listView).show();
    }

    // Where the last photo taken through createCaptureIntent is written.
    public static Uri captureUri;

    // A camera intent that writes the photo to a new file of the cache dir (captureUri).
    public static Intent createCaptureIntent() {
        // The timestamp gives each capture its own file.
        File file = new File(context().getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        captureUri = Build.VERSION.SDK_INT >= 24
                ? androidx.core.content.FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, captureUri);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent createIntent(Activity activity, String className) {
        return new Intent().setClassName(activity, className);
    }

    // Opens a URL in the browser, or a host activity by class name.
    public static void navigate(Activity activity, String target) {
        try {
            // "://" marks a URL. Anything else is taken as an activity class of the host. A failed
            // start is only logged.
            if (target.contains("://")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } else {
                activity.startActivity(createIntent(activity, target));
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            // Needs READ_PHONE_STATE. Refused access or no telephony gives "".
            return ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    // The IMEIs of both SIM slots, comma separated.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWholeImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // A slot without an id shows as "null" in the string.
            return tm.getDeviceId(0) + "," + tm.getDeviceId(1);
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getNumber() {
        try {
            return ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    public static WifiInfo wifiInfo() {
        // Uses the application context for WifiManager, not an activity context.
        return ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    @SuppressLint("HardwareIds")
    public static String getMac() {
        try {
            // Android 6 and later report a fixed placeholder here instead of the real MAC.
            return wifiInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSsid() {
        try {
            // The SSID usually comes back wrapped in double quotes.
            return wifiInfo().getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBssid() {
        try {
            return wifiInfo().getBSSID();
        } catch (Exception e) {
            return "";
        }
    }

    // AES of the text with the given key (16, 24 or 32 bytes), in Base64.
    public static String encode(String text, String key) throws Exception {
        // ECB, so the same text and key always give the same output. A key of the wrong UTF-8 byte
        // length throws to the caller.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps line breaks out of the form value.
        return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
    }

    // Keeps an encoded channel of the given type until it can be sent.
    public static void saveChannel(String encoded, String type) {
        // One value per type; a later save overwrites it. apply() writes in the background.
        getPreferences().edit().putString("channel_" + type, encoded).apply();
    }

    // Sends an encoded channel value of the given type; the reply, or null when it did not get through.
    public static JSONObject report(String encoded, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("pfc", encoded);
        params.put("type", type);
        // Returns null when the post failed.
        return post(getBaseUrl() + "/app/channel/iuget", params);
    }
}
