package cc.ads;

import com.tz.sdk.core.ad.ADError;

/**
 * 引擎配置检查错误：开启上报时缺少 appKey、appSecret 或 appChannel。
 */
public final class ConfigCheckError extends ADError {
    static {
        // Registered once, when the class loads.
        codeMap.put(30, "没有可用的配置，请检查appKey、appSecret和appChannel");
    }

    public ConfigCheckError(int code, String source) {
        super(code, source);
    }
}
