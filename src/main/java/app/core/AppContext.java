package app.core;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * What the SDK needs from its host: hosts, main handler, executor, ids. AppConfig implements it.
 */
public interface AppContext {
    /**
     * AppHelper.getBaseUrl strips one trailing "/" from this, as request paths start with "/".
     */
    String getBaseUrl();

    String getStaticUrl();

    boolean isDebug();

    Handler getMainHandler();

    String getDefaultToken();

    /**
     * execute() sends every SDK call through this client, not through AppHelper.getOkHttpClient.
     */
    OkHttpClient getHttpClient();

    ExecutorService getExecutor();

    String getAppId();

    String getOaid();

    int getDisableSection();
}
