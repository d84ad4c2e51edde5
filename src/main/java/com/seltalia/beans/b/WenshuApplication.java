/*
 * Application class that sets up app-wide services once per process start and hands out shared
 * helpers. Early in attachBaseContext it gives WebView a per-process data directory. onCreate then
 * stores the static instance and, only in the main process, runs ad pre-init, toast, logger and
 * third-party setup. The third-party step stays skipped while the tray flag "loan_permission_flag"
 * is true. The local broadcast manager, IO scheduler and request helper are created lazily on
 * first use and reused after that.
 */
package com.seltalia.beans.b;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import cc.ads.ApiService3;
import cc.ads.SchedulerHelper;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.AdManager3;
import com.seltalia.beans.app.manager.CrashReportManager;
import com.seltalia.beans.app.manager.DpSdkManager;
import com.seltalia.beans.app.manager.OaidHelper;
import com.seltalia.beans.app.manager.PrivacyManager;
import com.seltalia.beans.app.manager.StatisticsManager;
import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.app.manager.TzManager;
import com.seltalia.beans.app.utils.CurrentActivity;
import com.seltalia.beans.app.utils.LogUtil2;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.concurrent.Executors;

import rx.Scheduler;

public class WenshuApplication extends MultiDexApplication {

    private static WenshuApplication instance;
    // 本地广播
    private static LocalBroadcastManager broadcastManager;

    public static String OAID = "";
    /**
     * OAID callback that stores the reported value in the static OAID field, which stays ""
     * until the callback fires.
     */
    private final OaidHelper.OaidCallback channelListener = (channel1) -> WenshuApplication.OAID = channel1;
    private ApiService3 requestHelper;

    /**
     * A process name with no ":" is treated as the main process; for example "pkg:remote" is not
     * main. An unknown name counts as not main.
     */
    public static boolean isMainProcess(Context context) {
        String procName = getCurrentProcessName(context);
        if (procName == null) {
            return false;
        }
        return !procName.contains(":");
    }

    /**
     * Looks up the current pid among the running app processes and returns that entry's name. It
     * returns null on a null context, a missing ActivityManager, no matching pid or any exception.
     */
    public static String getCurrentProcessName(Context contxt) {
        if (contxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) contxt
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo process : manager
                    .getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception eI) {
            eI.printStackTrace();
        }
        return null;
    }

    public static WenshuApplication getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so the WebView directory is set before anything in this
        // process can create a WebView.
        initWebViewDataDirectory();
    }

    private void initWebViewDataDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            // From Android P on, WebView data directories cannot be shared between processes, so
            // each secondary process gets its own "dds_" + process-name suffix and the main
            // process keeps the default.
            if (!getPackageName().equals(processName)) {// 判断不等于默认进程名称
                try {
                    WebView.setDataDirectorySuffix("dds_" + processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Scheduler ioScheduler;

    /**
     * Created on first call and cached, so every caller shares one Scheduler backed by the same
     * fixed pool of 10 threads.
     */
    public Scheduler getIoScheduler(){
       if (ioScheduler == null){
           ioScheduler = SchedulerHelper.fromExecutor(Executors.newFixedThreadPool(10));
       }
       return ioScheduler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getContext and getLocalBroadcastManager have a non-null
        // instance from this point on.
        instance = this;
        CurrentActivity.init(this);
        // Secondary processes also run this Application, so SDK and ad setup is limited to the
        // main process to avoid repeating it there.
        if (isMainProcess(this)) {//只在主进程中初始化
            AdManager3.INSTANCE.preInit();
            // 全局吐司
            initToast();
            //初始化网络日志
            initNetworkLogger();

            initThirdParty();
        }
    }

    /**
     * 全局吐司
     */
    private void initToast() {
        try {
            ToastUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnalytics() {
        try {
            /// 初始化渠道
            new OaidHelper(channelListener).requestOaid(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logVerbose(e);
        }


    }

    private void initNetworkLogger() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        // Output has no thread info and no method stack, and every line carries the
        // "mints---network" tag.
        builder.methodOffset(7);
        builder.tag("mints---network");
        AndroidLogAdapter adapter = new AndroidLogAdapter(builder.build());
        Logger.addLogAdapter(adapter);
    }


    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // Sets the small status-bar icon and notification flags for pushes shown through the
        // default builder.
        builder.statusBarDrawable = R.mipmap.ic_launcher_main;
        builder.notificationFlags = 16;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        if (null == broadcastManager) {
            // Depends on instance, so onCreate must have run before the first call.
            broadcastManager = LocalBroadcastManager.getInstance(instance);  //获取管理器
        }
        return broadcastManager;
    }

    public void sendExitBroadcast() {
        Intent intent = new Intent();
        // Delivered only to receivers registered in-process with LocalBroadcastManager for this
        // action and category.
        intent.setAction("package.exit");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        getLocalBroadcastManager().sendBroadcast(intent);
        // 执行垃圾回收
        System.gc();
    }

    public ApiService3 getRequestHelper() {
        if (requestHelper == null) {
            // Built on first use and reused for the lifetime of this Application instance.
            requestHelper = ApiService3.ApiFactory.create();
        }
        return requestHelper;
    }

    public void initThirdParty() {
        LogUtil2.logTagged("SplashPresenter222","thirdConfig  before");
        // The flag defaults to true when absent, so nothing below runs until it has been stored as
        // false. The method is public so it can be called again once that happens.
        if (TrayManager.instance.getTrayStorage().getBoolean("loan_permission_flag", true)) {
            return;
        }
        LogUtil2.logTagged("SplashPresenter222","thirdConfig  after");
        AdManager3.INSTANCE.init();
        CrashReportManager.INSTANCE.init(this);
        // Starts an OAID request; WenshuApplication.OAID remains "" until the callback delivers a
        // value.
        initAnalytics();
        // 获取广告配置
        AdConfigManager.INSTANCE.init(this);
        TzManager.Companion.init(this);
        StatisticsManager.INSTANCE.init(this);
        PrivacyManager.INSTANCE.submitPolicyGrant();
        initPush();
        DpSdkManager.getInstance().init(this);
    }

}
