package com.obrevel.sdk.service;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import app.core.AppHelper;

import java.util.List;

/**
 * Watches that the app a screenshot task opened stays in front for need_run_time seconds (checked
 * every second through usage stats). Then it tells the task screen by the broadcast
 * "com.obrevel.screenshot.reward"; if the user comes back to this app earlier, a toast says how
 * long the app still has to be used.
 */
public class GetTopTaskService extends Service {
    public static final String ACTION_REWARD = "com.obrevel.screenshot.reward";
    // gives up after half an hour
    public static final int MAX_CHECKS = 30 * 60;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String packageName;
    public String appName;
    public String taskId;
    public String type;
    public int needRunTime;
    public String operationRequest;
    public int runSeconds;
    public int checks;

    public static Intent createIntent(Context context, String packageName, String appName, String taskId, String type, int needRunTime, String openTypeOperationRequest) {
        Intent intent = new Intent(context, GetTopTaskService.class);
        intent.putExtra("package_name", packageName);
        intent.putExtra("app_name", appName);
        intent.putExtra("task_id", taskId);
        intent.putExtra("type", type);
        intent.putExtra("need_run_time", needRunTime);
        intent.putExtra("open_type_operation_request", openTypeOperationRequest);
        return intent;
    }

    // The package last used within windowMs, from usage stats (needs usage access); null if unknown.
    public static String getTopPackage(Context context, long windowMs) {
        // Below API 22 no package is found. The count then never grows and the service stops after
        // MAX_CHECKS.
        if (Build.VERSION.SDK_INT < 22) {
            return null;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // queryUsageStats needs usage access. Without it the list is empty and null comes back.
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - windowMs, now);
        UsageStats last = null;
        if (stats != null) {
            for (UsageStats usage : stats) {
                // The latest getLastTimeUsed wins. On a tie the earlier entry is kept.
                if (last == null || usage.getLastTimeUsed() > last.getLastTimeUsed()) {
                    last = usage;
                }
            }
        }
        return last != null ? last.getPackageName() : null;
    }

    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            checks++;
            // A 60 s window: the app last used within the past minute counts as the one in front.
            String top = getTopPackage(GetTopTaskService.this, 60 * 1000L);
            if (packageName != null && packageName.equals(top)) {
                // One check is one second, so this counts seconds in front. Seconds spent away do
                // not reset it.
                runSeconds++;
                if (runSeconds >= needRunTime) {
                    Intent reward = new Intent(ACTION_REWARD);
                    reward.putExtra("task_id", taskId);
                    // setPackage keeps the broadcast inside this app.
                    reward.setPackage(getPackageName());
                    sendBroadcast(reward);
                    stopSelf();
                    return;
                }
            } else if (getPackageName().equals(top) && runSeconds > 0) {
                AppHelper.showToast("需使用" + appName + "满" + needRunTime + "秒，还差" + (needRunTime - runSeconds) + "秒", Toast.LENGTH_LONG);
                stopSelf();
                return;
            }
            if (checks < MAX_CHECKS) {
                handler.postDelayed(this, 1000L);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start drops the pending check and counts from zero for the new task.
        handler.removeCallbacks(check);
        if (intent != null) {
            packageName = intent.getStringExtra("package_name");
            appName = intent.getStringExtra("app_name");
            taskId = intent.getStringExtra("task_id");
            type = intent.getStringExtra("type");
            // With needRunTime 0 or missing, the first check that sees the app sends the reward.
            needRunTime = intent.getIntExtra("need_run_time", 0);
            operationRequest = intent.getStringExtra("open_type_operation_request");
        }
        runSeconds = 0;
        checks = 0;
        handler.postDelayed(check, 1000L);
        // The service is not restarted after its process dies. The fields would start from zero
        // anyway.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, a check already posted could run after the service is gone.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
