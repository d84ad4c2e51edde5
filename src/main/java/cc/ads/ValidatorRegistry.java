/*
 * Process-wide registries that map string keys to Formatter and StringFilter instances, held in
 * ConcurrentHashMaps so threads can register and look up at the same time.
 */
package cc.ads;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 验证注册注册表
 */
public class ValidatorRegistry {
    private static final ConcurrentHashMap<String, Formatter> formatters = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, StringFilter> validators = new ConcurrentHashMap<>();

    /**
     * 根据Key获取返回值
     */
    public static Formatter getFormatter(String key) {
        return formatters.get(key);
    }

    /**
     * 注册注册过滤器
     */
    public static void registerValidator(String key, StringFilter validator) {
        // ConcurrentHashMap rejects null keys and values, so null input throws
        // NullPointerException; a second registration under the same key replaces the first.
        validators.put(key, validator);
    }

    /**
     * 注册格式化器
     */
    public static void registerFormatter(String key, Formatter validator) {
        formatters.put(key, validator);
    }

    /**
     * 验证值是否通过验证
     */
    public static boolean validate(String key, String value) {
        // Null or empty values fail before any filter is looked up; otherwise the filter
        // registered under key decides.
        if (TextUtils.isEmpty(value)) return false;
        return getValidator(key).accept(value);
    }

    public static StringFilter getValidator(String s) {
        return validators.get(s);
    }
}
