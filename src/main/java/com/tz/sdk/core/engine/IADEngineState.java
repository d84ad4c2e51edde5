package com.tz.sdk.core.engine;

/**
 * 广告引擎启动状态回调。
 */
public interface IADEngineState {

    void onStarted();

    void onStarting();

    /**
     * code and msg say why the engine failed to start.
     */
    void onFailed(int code, String msg);

    void onIdle();
}
