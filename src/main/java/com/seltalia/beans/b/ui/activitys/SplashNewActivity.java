/*
 * Runs the launch screen. It first quits when launched onto an existing task. Otherwise it
 * broadcasts an exit when the signature check fails, and shows a consent dialog until the stored
 * "loan_permission_flag" is cleared. Once consent exists, whether stored earlier or just given,
 * initData sets up device and tracker helpers, preloads and shows the ad, then starts a countdown.
 * On each tick the countdown opens SplashAdActivity if the ad has loaded, and when it ends it goes
 * to MainActivity. The countDownTimer field is shared by startTimer, goToMainActivity and
 * onDestroy, and each stops and nulls it, so a new timer never runs beside an old one.
 */
package com.seltalia.beans.b.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cc.ads.AppConfig2;
import cc.ads.DeviceInfo;
import cc.ads.SplashAdManager;

import com.seltalia.beans.b.R;
import com.seltalia.beans.app.manager.DeviceIdManager2;
import com.seltalia.beans.app.manager.TrackerManager;
import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.ui.activitys.base.BaseActivity;
import com.seltalia.beans.b.ui.widgets.CycleProgress;
import com.seltalia.beans.b.ui.widgets.DialogListener;
import com.seltalia.beans.b.ui.widgets.PowerDialog;
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport;
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.SplashAdHelper;

/**
 * 功能描述：闪屏页。
 **/
public class SplashNewActivity extends BaseActivity {
    /**
     * Seconds read from storage and kept in 1..3 (default 2), then turned into 3 minus that value,
     * the tick in seconds at which splashImage visibility is set.
     */
    private int imageShowSeconds = 2;
    private ImageView splashImage;

    /**
     * Null until startTimer runs, and nulled again by goToMainActivity and onDestroy.
     */
    CountDownTimerSupport countDownTimer = null;
    private CycleProgress cycleProgress;
    /**
     * The initializer is always overwritten in initViews before startTimer reads it.
     */
    private int splashDurationMs = 3000;
    PowerDialog permissionDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_gromore;
    }

    @Override
    protected void initViews() {
        // A launch that is not the task root finishes at once, so the splash flow does not run a
        // second time over an existing task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        splashImage = findViewById(R.id.splash_image);
        cycleProgress = findViewById(R.id.cycle_progress);
        // The flag defaults to true, meaning consent is not yet given; it is read before the
        // dialog can clear it, so a user agreeing during this launch still gets the 1000 ms
        // countdown.
        if (TrayManager.Companion.getInstance().getBoolean("loan_permission_flag",true)) {
            splashDurationMs = 1000;
        } else {
            splashDurationMs = 2000;
        }
        checkPrivacyAgreement();
    }

    @Override
    protected boolean shouldSetBackground() {
        return false;
    }

    /**
     * 功能描述：校验不通过则退出应用，否则进入隐私协议检测
     */
    private void checkPrivacyAgreement() {
        if (!DeviceInfo.Companion.getInstance().isSignatureValid()) {
            getBaseApplication().sendExitBroadcast();
        } else {
            checkPermissionThenInit();
        }
    }

    /**
     * 功能描述：跳转主页面
     */
    private void goToMainActivity() {
        LogUtil2.logTagged("gromore应用内开屏广告-->","gromore应用内开屏广告-->goToMainActivity ");
        // Stopping the timer here keeps onFinish from later opening MainActivity a second time.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        openActivity(MainActivity.class);
    }

    /**
     * 功能描述：显示权限对话框
     */
    private void showPermissionDialog() {
        // One bundle serves both link buttons; each case overwrites both keys before opening
        // WebActivity.
        Bundle bundle = new Bundle();
        permissionDialog = new PowerDialog(this, new DialogListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_dialogper_agreement:
                        bundle.putString("web_title", SplashNewActivity.this.getString(R.string.register_name));
                        bundle.putString("web_url", AppConfig2.Companion.getInstance().getRegisterUrl());
                        openActivity(WebActivity.class, bundle);
                        break;
                    case R.id.tv_dialogper_policy:
                        bundle.putString("web_title", SplashNewActivity.this.getString(R.string.privacy_name));
                        bundle.putString("web_url", AppConfig2.Companion.getInstance().getPrivacyUrl());
                        openActivity(WebActivity.class, bundle);
                        break;
                    // The back button only shows a toast and leaves the dialog open, and onKeyDown
                    // swallows Back, so agreeing is the only way forward.
                    case R.id.btn_dialogper_back: {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            showToast("请您同意授权,否则将无法使用APP功能");
                        }
                    }
                    break;
                    case R.id.btn_dialogper_next: {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        // Clearing the flag makes later launches skip the dialog in
                        // checkPermissionThenInit and use the 2000 ms countdown; flags are saved
                        // and third parties initialized before initData starts the ad.
                        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag",false);
                        TrayManager.Companion.getInstance().putBoolean("is_first_agree_btn",false);
                        getBaseApplication().initThirdParty();
                        initData();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        permissionDialog.show();
    }

    /**
     * 功能描述：检测权限，到初始化接口
     */
    private void checkPermissionThenInit() {
        if (TrayManager.Companion.getInstance().getBoolean("loan_permission_flag",true)) {
            showPermissionDialog();
        } else {
            initData();
        }
    }

    /**
     * 功能描述：初始化并开始加载开屏广告
     */
    private void initData() {
        cycleProgress.startOneAnim();
        DeviceIdManager2.getInstance().initSmAntiFraud();
        TrackerManager.getInstance().flushIfAnonymous();

        // An exception from preload, showing the ad or starting the timer sends the user straight
        // to MainActivity.
        try {
            SplashAdManager.INSTANCE.preload(SplashNewActivity.this);
            SplashAdHelper.INSTANCE.showSplashAd(SplashNewActivity.this);
            startTimer();
        } catch (Exception e) {
            goToMainActivity();
        }
    }

    /**
     * 功能描述：开启定时器
     */
    public void startTimer() {
        LogUtil2.logTagged("gromore应用内开屏广告-->", "gromore应用内开屏广告-->  startTimer");

        // Example: a stored 1 gives 3 - 1 = 2, so visibility is set on the tick reporting 2000; a
        // stored 5 is out of range, becomes 2, and gives tick 1000.
        imageShowSeconds = TrayManager.Companion.getInstance().getInt("SPLASH_HAIR_MIN",2);
        if (imageShowSeconds > 3 || imageShowSeconds < 1) {
            imageShowSeconds = 2;
        }
        imageShowSeconds = 3 - imageShowSeconds;
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        // Counts down splashDurationMs in 1000 ms steps; onTick compares its value exactly with
        // imageShowSeconds * 1000, so the image step runs only on a tick reporting that exact
        // value.
        countDownTimer =  new CountDownTimerSupport(splashDurationMs, 1000);
        countDownTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {
                LogUtil2.logTagged("gromore应用内开屏广告-->", "gromore应用内开屏广告-->  " + l);

                if (!isFinishing()) {
                    if(splashImage != null && l == imageShowSeconds * 1000){
                        splashImage.setVisibility(UserManager.getInstance().isShowShreddedHair() ? View.VISIBLE :View.GONE);
                    }
                    // Polled on every tick, so the ad screen opens on the first tick after loading
                    // finishes.
                    if (SplashAdManager.INSTANCE.isLoaded()) {
                        LogUtil2.logTagged("gromore应用内开屏广告-->", "gromore应用内开屏广告-->跳转广告 ");
                        if (cycleProgress != null) {
                            cycleProgress.setCompleteNoAnim();
                        }
                        openActivity(SplashAdActivity.class);
                    }
                }
            }

            @Override
            public void onFinish() {
                // The isFinishing guard stops a late timer callback from navigating after this
                // screen has started to close.
                if (!isFinishing()) {
                    LogUtil2.logTagged("gromore应用内开屏广告-->", "gromore应用内开屏广告-->onFinish ");

                    if (cycleProgress != null) {
                        cycleProgress.setCompleteNoAnim();
                    }

                    goToMainActivity();
                }
            }
        });
        countDownTimer.start();
    }

    @Override
    public void finish() {
        // The dialog is dismissed and dropped before the window closes, so it is not left showing
        // on a finishing activity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps tick and finish callbacks from opening screens after the
        // activity is destroyed.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    /**
     * Back is consumed by returning true; every other key gets the default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
