/*
 * Holds the ad engine's settings and creates them through a nested Builder, whose setters all
 * write straight into one config instance. The Builder constructor reads the reporter switch from
 * manifest meta-data. When reporting is on, build fills any missing appKey, appSecret or
 * appChannel from meta-data and returns null if one is still blank. After build, the config's own
 * log, verbose and allowAutoNetworkSwitch methods update the field and call the registered
 * ConfigListener, while the Builder's setters and the static helpers only write the field. The
 * uuid is cached in memory and persisted through SPUtil.
 */
package com.tz.sdk.core.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.SPUtil;

/**
 * 引擎配置
 */
public final class ADEngineConfig {

    /**
     * Fluent builder: every setter mutates the same config created in the constructor, so calling
     * build twice returns that same object or null.
     */
    public static final class Builder {

        public Context context;
        public ADEngineConfig config;

        public Builder(Context context) {
            this.context = context;
            config = new ADEngineConfig(context);
            // The reporter flag must be known before build, because it decides whether credentials
            // are checked at all; it comes from the SDK_REPORTER_ENABLED meta-data entry and
            // defaults to true.
            setReporterEnabled(config, isReporterEnabled());
        }

        /**
         * 用于配置上报SDK信息的appKey
         *
         * @param appKey 用于配置上报SDK信息的appKey
         * @return Builder
         */
        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /**
         * 用于配置上报SDK信息的appSecret
         *
         * @param appSecret 用于配置上报SDK信息的appSecret
         * @return Builder
         */
        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        /**
         * 用于配置上报SDK信息的appChannel
         *
         * @param appChannel 用于配置上报SDK信息的appChannel
         * @return Builder
         */
        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        /**
         * 传入要使用的广告平台
         *
         * @param sources 广告平台
         * @return Builder
         */
        public Builder source(ADSource... sources) {
            config.sources = sources;
            return this;
        }

        /**
         * 配置广告引擎运行时是否启动自动网络切换功能，默认启动该功能
         *
         * @param allow 自动网络切换功能是否开启，默认为true开启，设置为false以关闭
         * @return Builder
         */
        public Builder allowAutoNetworkSwitch(boolean allow) {
            setAllowAutoNetworkSwitch(config, allow);
            return this;
        }

        /**
         * 测试环境开关
         *
         * @param enable 测试环境开关，默认为false，开启请设置为true
         * @return Builder
         */
        public Builder forTest(boolean enable) {
            setForTest(config, enable);
            return this;
        }

        /**
         * 控制SDK内log开关，默认为false，开启请设置为true
         *
         * @param enable log开关，默认为false，开启请设置为true
         * @return Builder
         */
        public Builder log(boolean enable) {
            setLogEnabled(config, enable);
            // LogUtil's switch is changed at once, not at build time, so it stays changed even if
            // build later returns null.
            LogUtil.setEnabled(enable);
            return this;
        }

        /**
         * 是否开启日志详细级别
         *
         * @param verbose 是否开启日志详细级别
         * @return Builder
         */
        public Builder verbose(boolean verbose) {
            setVerbose(config, verbose);
            LogUtil.setVerbose(verbose);
            return this;
        }

        /**
         * 构造并获取ADEngineConfig
         *
         * @return 上报开启且配置检测无效时返回null，否则返回ADEngineConfig对象
         */
        public ADEngineConfig build() {
            // 当为上报状态时才检测配置是否真正有效，否则返回一个配置对象
            return config.reporterEnabled ?
                    resolveCredentials() ? config : null :
                    config;
        }

        /**
         * Returns true when all three credentials end up non-empty, taking each missing one from
         * the manifest meta-data keys TZ_APP_KEY, TZ_APP_SECRET and TZ_APP_CHANNEL, so values
         * given to the Builder win over meta-data. Example: appKey set, secret and channel unset,
         * meta-data holds only TZ_APP_SECRET; the channel stays null and the result is false.
         * Every exit path logs the values first.
         */
        public final boolean resolveCredentials() {
            boolean missKey = TextUtils.isEmpty(config.appKey);
            boolean missSecret = TextUtils.isEmpty(config.appSecret);
            boolean missChannel = TextUtils.isEmpty(config.appChannel);
            // Fast path: with all three given, the manifest is never read.
            if (!missKey && !missSecret && !missChannel) {
                logCredentials(config);
                return true;
            }
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data at all; the missing
                // values then stay missing.
                if (applicationInfo.metaData == null) {
                    logCredentials(config);
                    return false;
                }
                // Only missing fields are overwritten; an absent meta-data key leaves that field
                // null.
                if (missKey) {
                    config.appKey = applicationInfo.metaData.getString("TZ_APP_KEY");
                }
                if (missSecret) {
                    config.appSecret = applicationInfo.metaData.getString("TZ_APP_SECRET");
                }
                if (missChannel) {
                    config.appChannel = applicationInfo.metaData.getString("TZ_APP_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup counts as unresolved instead of propagating out of
                // build.
                e.printStackTrace();
                logCredentials(config);
                return false;
            }
            logCredentials(config);
            // Only appKey is trimmed here, so an appKey of spaces counts as missing at this point,
            // while a secret or channel of spaces passes.
            return !(config.appKey == null || config.appKey.trim().length() == 0) &&
                    !(config.appSecret == null || config.appSecret.length() == 0) &&
                    !(config.appChannel == null || config.appChannel.length() == 0);
        }

        /**
         * String.format prints a null credential as the text null.
         */
        public final void logCredentials(ADEngineConfig config) {
            LogUtil.debug("TZSDK_ADEngineConfig_Builder_checkMedia", String.format("AppKey = %s, AppSecret = %s, AppChannel = %s", config.appKey, config.appSecret, config.appChannel), true);
        }

        /**
         * Gives false only when meta-data exists and sets SDK_REPORTER_ENABLED to false; no
         * meta-data, no such key or a failed package lookup all give true.
         */
        public final boolean isReporterEnabled() {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return applicationInfo.metaData == null || applicationInfo.metaData.getBoolean("SDK_REPORTER_ENABLED", true);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

    }

    /**
     * Public fields written directly by the Builder; autoNetworkSwitch and reporterEnabled start
     * true, the other flags false.
     */
    public Context context;
    public String appKey;
    public String appSecret;
    public String appChannel;
    public String uuid;
    public boolean logEnabled;
    public boolean verbose;
    public boolean autoNetworkSwitch = true;
    public boolean forTest;
    public boolean reporterEnabled = true;
    public ADSource[] sources;

    /**
     * Single observer, called by log, verbose and allowAutoNetworkSwitch; nothing in the Builder
     * calls it.
     */
    public ConfigListener listener;

    public ADEngineConfig(Context context) {
        this.context = context;
    }

    public String getSdkVersion() {
        return "3.0.0-20210621092206";
    }

    /**
     * Loads the stored uuid on first use and keeps it; while the store holds none, each call reads
     * the store again.
     */
    public String getUuid() {
        if (uuid == null) {
            uuid = SPUtil.get(context).getString("uuid");
        }
        return uuid;
    }

    /**
     * Updates the cache and the store together so the two never disagree.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
        SPUtil.get(context).put("uuid", uuid);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     * 控制SDK内log开关，默认为false，开启请设置为true
     *
     * @param enable log开关，默认为false，开启请设置为true
     */
    public void log(boolean enable) {
        this.logEnabled = enable;
        LogUtil.setEnabled(enable);
        // Fires after both the field and LogUtil have changed, so the listener sees the new state.
        notifyConfigChanged();
    }

    /**
     * 是否开启日志详细级别
     *
     * @param verbose 是否开启日志详细级别
     */
    public void verbose(boolean verbose) {
        this.verbose = verbose;
        LogUtil.setVerbose(verbose);
        notifyConfigChanged();
    }

    public boolean isAllowAutoNetworkSwitch() {
        return autoNetworkSwitch;
    }

    /**
     * 配置广告引擎运行时是否启动自动网络切换功能，默认启动该功能
     *
     * @param allow 自动网络切换功能是否开启，默认为true开启，设置为false以关闭
     */
    public void allowAutoNetworkSwitch(boolean allow) {
        this.autoNetworkSwitch = allow;
        notifyConfigChanged();
    }

    public boolean isForTest() {
        return forTest;
    }

    public final void notifyConfigChanged() {
        // Copied to a local so the null check and the call use the same reference even if listener
        // is reassigned in between.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigChanged();
        }
    }

    /**
     * These static setters write one field without notifying the listener and return the value
     * passed in, e.g. setForTest(c, true) returns true.
     */
    public static boolean setAllowAutoNetworkSwitch(ADEngineConfig config, boolean allow) {
        config.autoNetworkSwitch = allow;
        return allow;
    }

    public static boolean setForTest(ADEngineConfig config, boolean enable) {
        config.forTest = enable;
        return enable;
    }

    public static boolean setLogEnabled(ADEngineConfig config, boolean enable) {
        config.logEnabled = enable;
        return enable;
    }

    public static boolean setVerbose(ADEngineConfig config, boolean verbose) {
        config.verbose = verbose;
        return verbose;
    }

    public static boolean setReporterEnabled(ADEngineConfig config, boolean enable) {
        config.reporterEnabled = enable;
        return enable;
    }

    @Override
    public String toString() {
        return "ADEngineConfig{" +
                "mAppKey='" + appKey + '\'' +
                ", mAppSecret='" + appSecret + '\'' +
                ", mAppChannel='" + appChannel + '\'' +
                ", mUuid='" + uuid + '\'' +
                ", mLogEnabled=" + logEnabled +
                ", mAllowAutoNetworkSwitch=" + autoNetworkSwitch +
                ", mForTest=" + forTest +
                '}';
    }

    /**
     * The callback carries no details; receivers must read the config to see what changed.
     */
    public interface ConfigListener {
        void onConfigChanged();
    }

}
