package cc.ads;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reporting backend of EventManager: every call posts one event, named after the call, with its
 * data as JSON to the report host. Sending happens off the calling thread; a failed send is dropped.
 */
public class ReportService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client and one thread per instance, so events go out in the order send is called.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The thread is never shut down, so it lives as long as the instance.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * Until init runs, the package entry is null.
     */
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void reportAdEvent(HashMap<String, Object> data) {
        send("reportAdEvent", data);
    }

    public void collectDeviceInfo(String scene, String reason, int doCount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("scene", scene);
        data.put("reason", reason);
        data.put("doCount", doCount);
        send("collectDeviceInfo", data);
    }

    public void reportInstalledApp(String inner, String posId, String adType) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Inner", inner);
        data.put("posId", posId);
        data.put("adType", adType);
        send("reportInstalledApp", data);
    }

    public void fetchEcpmId(HashMap<String, Object> data) {
        send("fetchEcpmId", data);
    }

    public void queryAdConfig(HashMap<String, Object> data) {
        send("queryAdConfig", data);
    }

    public void reportAdStatus(HashMap<String, Object> data) {
        send("reportAdStatus", data);
    }

    public void reportAdClick(HashMap<String, Object> data) {
        send("reportAdClick", data);
    }

    public void queryConfig(String userKey) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userKey", userKey);
        send("queryConfig", data);
    }

    public void reportLaunch() {
        // An event with no fields still sends an empty data object.
        send("reportLaunch", new HashMap<>());
    }

    public void fetchCoinBalance(Activity activity, HashMap<String, Object> data) {
        send("fetchCoinBalance", data);
    }

    public void reportTaskStatus(Activity activity, HashMap<String, Object> data) {
        send("reportTaskStatus", data);
    }

    public void reportHighActivity(String channel) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("channel", channel);
        send("reportHighActivity", data);
    }

    public void reportRiskInfo() {
        send("reportRiskInfo", new HashMap<>());
    }

    private void send(String event, HashMap<String, Object> data) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("package", context != null ? context.getPackageName() : null);
        body.put("data", data);
        // Serialised on the caller's thread, so later changes to data do not alter what is sent.
        String json = gson.toJson(body);
        executor.execute(() -> {
            Request request = new Request.Builder()
                    .url(System.getProperty("report.base.url", "http://report-host.example/") + "report/" + event)
                    .post(RequestBody.create(JSON, json))
                    .build();
            // try-with-resources closes the response so its connection is released.
            try (Response ignored = client.newCall(request).execute()) {
                // Only the delivery matters; the answer is not read.
            } catch (Exception ignored) {
                // Dropped when the host cannot be reached.
            }
        });
    }
}
