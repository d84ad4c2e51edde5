/*
 * Carries an ad request error as a code, a description and a source string. It can be built three
 * ways: from a bare code looked up in codeMap, from an explicit description, or from a preset
 * Type. Type constants load their messages from string resources through ADEngine.getContext()
 * when the enum is first used. ADEngine must therefore already hold a context by then, or enum
 * initialization fails.
 */
package com.tz.sdk.core.ad;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告数据请求错误。
 *
 * <pre><code>
 * int code;
 * String description;
 * String source;
 * </code></pre>
 */
public class ADError {

    /**
     * 预设错误码。
     */
    public enum Type {

        /**
         * Each message is resolved once, when the enum class is initialized. A later language
         * change is not picked up until the process restarts.
         */
        AD_ENGINE_NOT_STARTED(200, ADEngine.getContext().getString(R.string.ad_engine_not_started)),
        AD_TYPE_UNDEFINED(201, ADEngine.getContext().getString(R.string.ad_type_undefined)),
        AD_MODULE_NOT_FOUND(202, ADEngine.getContext().getString(R.string.ad_module_not_found)),
        AD_COUNT_ILLEGAL(203, ADEngine.getContext().getString(R.string.ad_count_illegal)),
        AD_SIZE_ILLEGAL(204, ADEngine.getContext().getString(R.string.ad_size_illegal)),
        AD_DATA_NULL(205, ADEngine.getContext().getString(R.string.ad_data_null)),
        AD_DATA_ERROR(206, ADEngine.getContext().getString(R.string.ad_data_error)),
        AD_CONTAINER_NULL(207, ADEngine.getContext().getString(R.string.ad_container_null)),
        AD_CONTAINER_WITH_ONE_CHILD(208, ADEngine.getContext().getString(R.string.ad_container_with_one_child)),
        AD_NO_PERMISSIONS(209, ADEngine.getContext().getString(R.string.ad_no_permissions));

        public int code;
        public String msg;
        public String append;

        Type(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * 在原始描述后面拼接文本。
         */
        public Type append(String append) {
            // Enum constants are single shared instances. The suffix set here therefore stays
            // attached for every later getMsg call on the same constant, until another append
            // replaces it.
            this.append = append;
            return this;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            // With no suffix the plain message is returned. With suffix ": x" the result is the
            // message followed by ": x".
            return msg + (append == null ? "" : append);
        }
    }

    /**
     * 错误码和描述信息的对应表。
     */
    public static final Map<Integer, String> codeMap = new HashMap<>();

    public int code;
    public String description;
    public String source = "unknown";

    /**
     * 构造方法，描述取自 codeMap，未定义的错误码使用默认描述。
     *
     * @param code 错误码。
     */
    public ADError(int code, String source) {
        this.code = code;
        // This is the fallback description. A code with no entry in codeMap, such as 999 while the
        // map is empty, keeps this text.
        description = "未知错误";
        String desc = codeMap.get(code);
        if (desc != null) {
            description = desc;
        }
        this.source = source;
    }

    /**
     * 构造方法。
     *
     * @param code        错误码。
     * @param description 错误描述。
     */
    public ADError(int code, String description, String source) {
        this.code = code;
        this.description = description;
        this.source = source;
    }

    /**
     * 构造方法。
     */
    public ADError(Type type, String source) {
        this.code = type.getCode();
        // The description is taken from getMsg, so any suffix currently appended to the Type is
        // included.
        this.description = type.getMsg();
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so subclasses such as ConfigCheckError print under their
        // own name.
        return getClass().getSimpleName() +
                "{code=" + code +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
