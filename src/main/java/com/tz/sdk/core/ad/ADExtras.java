package com.tz.sdk.core.ad;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * 自定义参数。
 * <p>
 * 链式写入的键值对，由加载器传给广告模块。
 */
public abstract class ADExtras<T> {

    /**
     * 自定义参数表，未写入任何参数时为 null。
     */
    public HashMap<String, Object> mExtras;

    /**
     * 写入一个自定义参数。
     */
    public T with(@NonNull String key, Object value) {
        // The map is created on the first write, so mExtras stays null until then.
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
        // This is an unchecked cast, so T must be the subclass itself for chaining to work.
        return (T) this;
    }

    /**
     * 写入一组自定义参数。
     */
    public T with(@NonNull HashMap<String, Object> extras) {
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        // Later keys overwrite earlier ones. The entries are copied and the passed map is not
        // kept.
        mExtras.putAll(extras);
        return (T) this;
    }
}
