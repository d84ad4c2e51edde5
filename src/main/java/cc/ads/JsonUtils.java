/*
 * Converts between JSON and objects through one shared Gson instance, returning null instead of
 * throwing when conversion fails.
 */
package cc.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    /**
     * Serialization skips whatever GsonSkipStrategy excludes; parsing is unaffected because only a
     * serialization strategy is registered.
     */
    private static Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new GsonSkipStrategy())
            .create();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
