package com.tz.sdk.module.coral;

import android.content.Context;

import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.ManagerCreator;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.util.HashMap;

import app.sdk.coral.core.reward.CoinTaskWorker;
import app.sdk.coral.core.reward.CoralErrorCodes;
import cc.ads.AdRequest;

/**
 * 珊瑚广告模块，由 ADEngine 按 ADSource.CORAL 的 key 反射加载。
 * <p>
 * 每次加载建一个 AdRequest；带奖励且给了 task_type 时，先由 CoinTaskWorker 申请激励任务，再交给 AdRequest。
 * 整条链在后台线程运行：BaseWorker.onSyncResult 等主线程执行完回调，在主线程上会死锁。
 */
public final class CoralModule implements IADModule {

    public Context context;
    public ADEngineConfig config;

    @Override
    public ADModuleError init(Context context, ADEngineConfig config) {
        this.context = context;
        this.config = config;
        // 激励任务要用到金币管理器，取不到时模块不可用
        return ManagerCreator.getManager(CoinManager.class) == null
                ? ADModuleError.MODULE_INIT_FAILED : ADModuleError.MODULE_OK;
    }

    @Override
    public void onConfigChanged(ADEngineConfig config) {
        this.config = config;
    }

    @Override
    public void loadAd(Context context, ADType type, int count, int width, int height, boolean reward,
                       boolean fallback, HashMap<String, Object> extras, IADLoaderListener listener) {
        // A non-Coral listener gets error 308 and nothing loads. A null listener passes this
        // check.
        if (listener != null && !(listener instanceof CoralADListener)) {
            listener.onAdFailed(new CoralErrorCodes(308));
            return;
        }
        // coralListener is null whenever listener was null.
        CoralADListener coralListener = (CoralADListener) listener;
        AdRequest request = new AdRequest(context).listen(coralListener);
        request.adType = type;
        request.count = count;
        request.width = width;
        request.height = height;
        if (extras != null) {
            // Every extra is passed on to the request, task keys included.
            request.with(extras);
        }
        // task_type must be an Integer. A Long or String value is ignored, so no task is set.
        Object taskType = extras == null ? null : extras.get("task_type");
        BaseWorker first = request;
        if (taskType instanceof Integer) {
            request.taskType = (Integer) taskType;
            // Without a reward, the task type is only set on the request and no task is requested.
            if (reward) {
                CoinTaskWorker worker = new CoinTaskWorker().listen(coralListener);
                worker.taskType = (Integer) taskType;
                // Stored as text. A missing key stays null instead of becoming "null".
                worker.accountId = extras.get("account_id") == null ? null : String.valueOf(extras.get("account_id"));
                worker.loginKey = extras.get("login_key") == null ? null : String.valueOf(extras.get("login_key"));
                // The worker runs first and then hands over to the request, so the task exists
                // before the ad loads.
                worker.next(request);
                first = worker;
            }
        }
        // Runs off the calling thread, which keeps onSyncResult from blocking the main thread.
        ThreadUtil.doWork(first);
    }
}
