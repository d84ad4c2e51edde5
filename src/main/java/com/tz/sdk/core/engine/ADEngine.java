/*
 * Process-wide singleton that brings the ad modules up and tracks the result in status (0 running,
 * 1 failed, 2 starting, 3 idle). start resolves a config, either supplied or built by
 * ADEngineConfig.Builder. It then finds module class names, from the config's sources or by
 * scanning the "com.tz.sdk.module" package, and instantiates each one by reflection. Each module
 * is initialized with the application context and config and stored in modules under its class
 * name. When reporting is enabled, the reporter engine starts last. The engine registers itself as
 * the config's listener so that config changes reach every loaded module. shutdown only resets
 * status and notifies the listener, so loaded modules survive into the next start.
 */
package com.tz.sdk.core.engine;

import app.sdk.reporter.error.ReporterError;

import android.content.Context;

import androidx.annotation.NonNull;

import cc.ads.ConfigCheckError;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 广告引擎。
 * <p>
 * 提供广告引擎的启动、停止和状态等功能。
 *
 * <pre><code>
 * IADEngineState state;
 * ADEngineConfig config;
 * HashMap&lt;String, IADModule&gt; modules;
 * ADEngine instance;
 * static Context appContext;
 * int status = 3;
 * </code></pre>
 *
 */
public final class ADEngine implements ADEngineConfig.ConfigListener {

    /**
     * Created lazily by getInstance. All callers of getInstance share this one object.
     */
    public static ADEngine instance = null;

    /**
     * Static, so ADError.Type and others can reach it through getContext without an engine
     * reference. It is set by the constructor.
     */
    public static Context appContext;

    /**
     * 引擎状态：0 运行中，1 启动失败，2 启动中，3 空闲。
     */
    public int status = 3;
    /**
     * This is the listener from the most recent start call, replaced even when that call passes
     * null. shutdown notifies whichever one is current.
     */
    public IADEngineState state;
    public ADEngineConfig config;
    /**
     * Keys are module class names. getModule looks up by ADSource.getKey(), so a module is only
     * found when that key equals its class name.
     */
    public HashMap<String, IADModule> modules;

    public ADEngine(Context context) {
        appContext = context;
        modules = new HashMap<>();
    }

    /**
     * 获取应用环境。
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取对象实例。
     *
     * @param context 上下文对象。
     */
    public static ADEngine getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ADEngine.class) {
                if (instance == null) {
                    // Stores the application context rather than the caller's context, so the
                    // long-lived singleton never holds on to a shorter-lived one.
                    instance = new ADEngine(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 启动广告引擎。
     */
    public void start() {
        start(null, null);
    }

    /**
     * 启动广告引擎并指定自定义配置。
     *
     * @param config 自定义配置。
     */
    public void start(ADEngineConfig config) {
        start(config, null);
    }

    /**
     * 启动广告引擎，并可通过监听器获取到启动状态。
     *
     * @param state 引擎启动回调。
     */
    public void start(IADEngineState state) {
        start(null, state);
    }

    /**
     * 启动广告引擎，并可通过监听器获取到启动状态。
     *
     * @param config 自定义配置。
     * @param state  引擎启动回调。
     */
    public synchronized void start(ADEngineConfig config, IADEngineState state) {
        // The listener is replaced before the status check. A caller starting an already running
        // engine therefore still receives onStarted.
        this.state = state;
        switch (status) {
            case 0: // 运行中
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);
                if (this.state != null) {
                    this.state.onStarted();
                }
                break;
            case 2: // 启动中
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (this.state != null) {
                    this.state.onStarting();
                }
                break;
            case 1: // 启动失败
            case 3: // 空闲
                // The engine is marked as starting before any work. A start call re-entered from a
                // callback on this thread, which the reentrant lock allows, sees 2 and only gets
                // onStarting.
                status = 2;
                LogUtil.debug("TZSDK_ADEngine_start", "ADEngine starting...", false);
                if (this.state != null) {
                    this.state.onStarting();
                }
                // 检查参数
                this.config = config;
                boolean checkPass = true;
                if (this.config == null) {
                    ADEngineConfig.Builder builder = new ADEngineConfig.Builder(appContext);
                    // 开启上报但参数不完整时视为没有可用配置
                    if (builder.config.reporterEnabled && !builder.resolveCredentials()) {
                        this.config = null;
                    } else {
                        this.config = builder.config;
                        this.config.listener = this;
                    }
                } else {
                    // A supplied config also gets this engine as its listener, so its later
                    // changes still reach onConfigChanged.
                    this.config.listener = this;
                }
                if (this.config == null) {
                    status = 1;
                    checkPass = false;
                    // The failure is reported with the error's own code and description. Status
                    // has already been set to 1, so the next start tries again from scratch.
                    ADError error = new ConfigCheckError(30, null);
                    LogUtil.error("TZSDK_ADEngine_checkConfig", error.toString(), true);
                    LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + error.toString(), false);
                    if (this.state != null) {
                        this.state.onFailed(error.getCode(), error.getDescription());
                    }
                } else {
                    LogUtil.debug("TZSDK_ADEngine_checkConfig", "ADEngine config check passed: " + this.config, true);
                }
                if (checkPass) {
                    // 加载所有模块
                    ADSource[] sources = this.config.sources;
                    List<String> keyList = new ArrayList<>();
                    List<String> classNames;
                    // Configured sources take priority over the package scan. For example, two
                    // sources yield their two keys as class names, loaded in that order.
                    if (sources == null || sources.length == 0) {
                        classNames = PackageUtil.getClassNames(appContext, "com.tz.sdk.module");
                    } else {
                        for (ADSource source : sources) {
                            keyList.add(source.getKey());
                        }
                        classNames = keyList;
                    }
                    // With no candidate classes the engine fails with MODULE_NOT_FOUND and returns
                    // before touching modules.
                    if (classNames == null || classNames.size() == 0) {
                        status = 1;
                        LogUtil.error("TZSDK_ADEngine_initADModules", ADModuleError.MODULE_NOT_FOUND.toString(), false);
                        LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + ADModuleError.MODULE_NOT_FOUND.toString(), false);
                        if (this.state != null) {
                            this.state.onFailed(ADModuleError.MODULE_NOT_FOUND.getCode(), ADModuleError.MODULE_NOT_FOUND.getMessage());
                        }
                        return;
                    }
                    boolean loaded = true;
                    ADModuleError error = ADModuleError.MODULE_INIT_FAILED;
                    for (String className : classNames) {
                        // Already loaded modules are skipped. A retry after a partial failure
                        // therefore only initializes the classes that did not make it into the
                        // map.
                        if (modules.containsKey(className)) {
                            continue;
                        }
                        error = ADModuleError.MODULE_INIT_FAILED;
                        error.name(className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            // Each module class needs a no-argument constructor. setAccessible
                            // lets a private one be used too.
                            Constructor<?> constructor = clazz.getDeclaredConstructor();
                            constructor.setAccessible(true);
                            Object obj = constructor.newInstance();
                            // An object that is not an IADModule, or whose init returns anything
                            // other than MODULE_OK, falls through to the failure below, with
                            // init's returned error kept for reporting.
                            if (obj != null && obj instanceof IADModule) {
                                IADModule module = (IADModule) obj;
                                error = module.init(appContext, this.config);
                                if (error == ADModuleError.MODULE_OK) {
                                    modules.put(className, module);
                                    continue;
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            // Reflection failures are only printed. Control then reaches the same
                            // failure handling as a rejected module.
                            e.printStackTrace();
                        }
                        // The first failing class stops the loop. Later classes are not tried, and
                        // modules loaded earlier in this call stay in the map.
                        loaded = false;
                        break;
                    }

                    if (!loaded) {
                        status = 1;
                        LogUtil.error("TZSDK_ADEngine_initADModules", error.toString(), false);
                        LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + error.toString(), false);
                        if (state != null) {
                            state.onFailed(error.getCode(), error.getMessage());
                        }
                        return;
                    }
                    // The reporter starts only after every module loaded. The DeviceBase built
                    // here reads the engine's config in its constructor, which works because
                    // this.config is already set.
                    if (this.config.reporterEnabled) {
                        MediaBase media = new MediaBase(appContext);
                        media.setTzKey(this.config.appKey);
                        media.setTzSecret(this.config.appSecret);
                        media.setChannel(this.config.appChannel);
                        LogUtil.debug("TZSDK_ADEngineConfig_getMedia", media.toString(), true);
                        ReporterError reporterError = ReporterEngine.start(appContext, media,
                                new DeviceBase(appContext, this.config.getUuid()), this.config.isForTest());
                        // A reporter failure marks the whole start as failed, even though the
                        // modules remain loaded.
                        if (reporterError != ReporterError.REPORTER_OK) {
                            status = 1;
                            LogUtil.error("TZSDK_ADEngine_initADModules", String.valueOf(reporterError), false);
                            LogUtil.error("TZSDK_ADEngine_start", "ADEngine onFailed: " + String.valueOf(reporterError), false);
                            if (state != null) {
                                state.onFailed(reporterError.code, reporterError.msg);
                            }
                            return;
                        }
                    }
                    // Running is set only after config, modules and reporter have all succeeded.
                    status = 0;
                    LogUtil.debug("TZSDK_ADEngine_start", "ADEngine started", false);
                    if (this.state != null) {
                        this.state.onStarted();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取配置信息。
     */
    public synchronized ADEngineConfig getConfig() {
        return config;
    }

    /**
     * 获取一个广告模块。
     *
     * @param source 广告源枚举。
     */
    public synchronized IADModule getModule(@NonNull ADSource source) {
        // The null guard returns null rather than throwing, even though the parameter is annotated
        // @NonNull.
        return source == null ? null : modules.get(source.getKey());
    }

    /**
     * 获取当前引擎状态。
     */
    public synchronized int getState() {
        return status;
    }

    @Override
    public void onConfigChanged() {
        LogUtil.debug("TZSDK_ADEngine_onConfigChanged", "ADEngine config changed: " + config, true);
        Iterator<IADModule> iterator = modules.values().iterator();
        while (iterator.hasNext()) {
            // Every loaded module receives the engine's current config object.
            iterator.next().onConfigChanged(config);
        }
    }

    /**
     * 停止广告引擎。
     */
    public synchronized void shutdown() {
        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine stopped", false);
        // Neither modules nor config are cleared here. A later start enters the idle branch,
        // rebuilds the config, and skips modules that are already loaded.
        status = 3;
        LogUtil.debug("TZSDK_ADEngine_shutdown", "ADEngine onIdle", false);
        if (state != null) {
            state.onIdle();
        }
    }
}
