package cc.ads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The TZ reporter's calls to its server. RunnableTask runs the callback set here last: its body is
 * posted as JSON to the callback's path, and the answer {code, msg, data} comes back through it
 * (code 0 gives the data). The host is the setting tz.report.base.url, or tz.report.test.url for a
 * test engine.
 */
public final class ConfigRequest {

    /** One call: where it goes, what it posts, and what it does with the answer. */
    public interface Callback {
        String path();

        String body();

        void onAnswer(JsonElement data);

        void onFailed(int code, String msg);
    }

    public static final ConfigRequest INSTANCE = new ConfigRequest();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final OkHttpClient client = new OkHttpClient();
    public Callback callback;

    public static ConfigRequest getInstance() {
        return INSTANCE;
    }

    public static String baseUrl(boolean forTest) {
        return forTest ? System.getProperty("tz.report.test.url", "http://tz-report-test.example/")
                : System.getProperty("tz.report.base.url", "http://tz-report.example/");
    }

    /**
     * Blocking network call. On Android it must run off the main thread, which throws
     * NetworkOnMainThreadException.
     */
    public void execute(Callback callback, boolean forTest) {
        Request request = new Request.Builder()
                .url(baseUrl(forTest) + callback.path())
                .post(RequestBody.create(JSON, callback.body()))
                .build();
        // try-with-resources closes the response on every path, which frees the connection.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx answer or one with no body reports the HTTP code and message.
            if (!response.isSuccessful() || response.body() == null) {
                callback.onFailed(response.code(), response.message());
                return;
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A body that is not an object, or has no "code", throws and ends in onFailed with -1.
            int code = answer.get("code").getAsInt();
            if (code == 0) {
                callback.onAnswer(answer.get("data"));
            } else {
                // msg is optional and null when absent.
                callback.onFailed(code, answer.has("msg") ? answer.get("msg").getAsString() : null);
            }
        } catch (Exception e) {
            // Any exception, including one thrown inside onAnswer, becomes code -1 with the
            // exception text. A callback can therefore get onAnswer and then onFailed.
            callback.onFailed(-1, String.valueOf(e));
        }
    }
}
