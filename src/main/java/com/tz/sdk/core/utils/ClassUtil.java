package com.tz.sdk.core.utils;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public final class ClassUtil {

    private ClassUtil() {
    }

    /**
     * Returns the value of the first field declared by target's class or its superclasses whose
     * value is an instance of type, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldObjectByClass(Object target, Class<T> type) {
        if (target == null || type == null) {
            return null;
        }
        // Walks from the runtime class up to Object, so a subclass field is found before a
        // superclass one.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    // Lets private fields be read as well.
                    field.setAccessible(true);
                    Object value = field.get(target);
                    // A null field value never matches, because isInstance(null) is false.
                    if (type.isInstance(value)) {
                        return (T) value;
                    }
                } catch (Exception ignored) {
                    // An unreadable field is skipped.
                }
            }
        }
        return null;
    }
}
