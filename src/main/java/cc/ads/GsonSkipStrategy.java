package cc.ads;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Serialization exclusion strategy of {@link JsonUtils}; it skips no field or class beyond what
 * Gson already leaves out (transient and static fields).
 */
public class GsonSkipStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Returning true drops the field from the JSON; false keeps every field Gson would write.
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
