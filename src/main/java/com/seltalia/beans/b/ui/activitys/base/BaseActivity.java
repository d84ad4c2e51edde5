/*
 * Base class for the app's screens. It registers an exit receiver on the application's local
 * broadcast manager before creation and unregisters it on destroy, so sendExitBroadcast closes
 * every screen still alive. During creation it applies window flags and full-screen or translucent
 * status-bar styling, then the background if the subclass asks for it. It also supplies
 * loading-dialog, toast and network-loss handling shared by subclasses.
 */
package com.seltalia.beans.b.ui.activitys.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import cc.ads.BaseView;
import cc.ads.LoadingDialogKt;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.app.utils.StatusBarUtil;
import com.seltalia.beans.app.utils.ToastUtils;
import com.seltalia.library.base.BaseAppCompatActivity;
import com.seltalia.library.net.netstatus.NetUtils;

/**
 * 功能描述：基类
 **/
public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    /**
     * The action is compared by equals on getAction; the filter admits only "package.exit", so any
     * broadcast reaching this receiver finishes the activity.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("package.exit")) {
                finish();
            }
        }
    };

    private void registerExitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("package.exit");
        intentFilter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // The receiver is registered with the application's LocalBroadcastManager, where
        // sendExitBroadcast sends, so it must be unregistered in onDestroy or it will keep this
        // activity reachable.
        WenshuApplication.getLocalBroadcastManager().registerReceiver(exitReceiver, intentFilter);
    }

    private void unregisterExitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("package.exit");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // unregisterReceiver removes exitReceiver from every filter it was registered with.
        WenshuApplication.getLocalBroadcastManager().unregisterReceiver(exitReceiver);
    }


    /**
     * Read at the end of onCreate; returning true sets the sr_primary drawable as the background.
     */
    protected abstract boolean shouldSetBackground();

    @Override
    public void showLoading(String msg) {
        LoadingDialogKt.showLoading(this, msg);
    }

    @Override
    public void hideLoading() {
        LoadingDialogKt.dismissLoading(this);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        //网络连接
    }

    @Override
    protected void onNetworkDisconnected() {
        //无网络
        showToast(getString(R.string.netfail));
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentStatusEnabled() {
        return false;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs initViews, so an exit broadcast sent from there
        // (the splash's signature check) closes this screen too.
        registerExitReceiver();
        super.onCreate(savedInstanceState);

        getWindow().addFlags(8192); //防截屏
        // A failure while styling the status bar is only logged, so creation continues.
        try{
            // Screens are matched by simple class name, so only classes named SplashAdActivity or
            // GuideActivity go full screen; every other screen gets the translucent status bar.
            if(TextUtils.equals(getClass().getSimpleName(),"SplashAdActivity") || TextUtils.equals(getClass().getSimpleName(),"GuideActivity")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }else {
                StatusBarUtil.setTranslucentStatusBar(this);
                StatusBarUtil.setStatusBarMode(this);
            }
        }catch (Exception e){
           e.printStackTrace();
        }
        if (shouldSetBackground()) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sr_primary));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterExitReceiver();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped; the toast uses the application context rather than
        // this activity.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(WenshuApplication.getContext(), msg);
        }
    }

    @Override
    public WenshuApplication getBaseApplication() {
        // The cast requires the manifest's application class to be WenshuApplication, otherwise a
        // ClassCastException is thrown.
        return (WenshuApplication) getApplication();
    }

    public Context getContext() {
        return this;
    }
}
