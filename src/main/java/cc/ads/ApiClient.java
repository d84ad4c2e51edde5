package cc.ads;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Second Retrofit client, for full URLs outside the app's backend (tracking pings, the external
 * CPD ad server). Its requests are not encrypted.
 */
public class ApiClient {

    /**
     * Built once by getService and shared by every caller after that.
     */
    private static Service service;

    public interface Service {

        /** Fires a tracking URL. */
        @GET
        rx.Observable<JsonObject> requestUrl(@Url String url);

        /** Posts the device-info body to the CPD ad server at url. */
        @POST
        rx.Observable<JsonObject> requestCpd(@Url String url, @Body Object body);
    }

    /**
     * Synchronized, so concurrent first calls build only one service. Later calls return the
     * cached instance.
     */
    public static synchronized Service getService() {
        // The property api.base.url overrides the default host. Retrofit rejects a base URL whose
        // path does not end in '/'.
        if (service == null) {
            // Every call passes a full URL; the base URL only completes the builder.
            service = new Retrofit.Builder()
                    .client(new OkHttpClient())
                    .baseUrl(System.getProperty("api.base.url", "http://api-host.example/"))
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }
}
