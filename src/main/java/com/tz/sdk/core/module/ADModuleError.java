package com.tz.sdk.core.module;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

/**
 * 模块错误类表
 */
public enum ADModuleError {
    /**
     * Messages are looked up when the enum is first used, so ADEngine must already have a context.
     */
    MODULE_OK(10, ADEngine.getContext().getString(R.string.module_ok)),
    /**
     * Like MODULE_OK, this message is read from resources once, when the enum loads.
     */
    MODULE_NOT_FOUND(11, ADEngine.getContext().getString(R.string.module_not_found)),
    MODULE_INIT_FAILED(12, ADEngine.getContext().getString(R.string.module_init_failed));

    /**
     * These fields are public and mutable on a shared constant.
     */
    public int code;
    public String message;
    public String className;

    ADModuleError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 记录出错的模块类名。
     */
    public ADModuleError name(String className) {
        // Sets className on the single shared constant, so the last call wins for everyone holding
        // it.
        this.className = className;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // className prints as null until name() has been called.
        return "ADModuleError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
