package com.seltalia.library.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.seltalia.beans.b.R;
import com.seltalia.library.net.netstatus.NetUtils;

/**
 * Base of every screen: sets the content view from {@link #getLayoutId()}, hands the intent
 * extras to {@link #readExtras(Bundle)}, then calls {@link #initViews()}. It also plays the
 * open/close transition, reports network changes, and finishes on a swipe from the left edge
 * when {@link #isSwipeBackEnabled()}.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
        BOTTOM, SCALE
    }

    protected Context mContext;

    private float swipeStartX = -1;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetworkAvailable(context)) {
                onNetworkConnected(NetUtils.getAPNType(context));
            } else {
                onNetworkDisconnected();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the opening animation applies. A null mode keeps the system
        // transition.
        if (isTransitionEnabled() && getTransitionMode() != null) {
            switch (getTransitionMode()) {
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, 0);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, 0);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        // Set before initViews, so subclasses can use it there.
        mContext = this;
        if (isTranslucentStatusEnabled()) {
            // Added before the content view is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        readExtras(getIntent().getExtras());
        setContentView(getLayoutId());
        // Connectivity changes reach onNetworkConnected or onNetworkDisconnected. This action is a
        // sticky broadcast, so the current state also arrives soon after registering. It must stay
        // paired with the unregister in onDestroy.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The exit animation is chosen right after super.finish, where the platform takes the
        // override. A null mode keeps the system transition.
        super.finish();
        if (isTransitionEnabled() && getTransitionMode() != null) {
            switch (getTransitionMode()) {
                case BOTTOM:
                    overridePendingTransition(0, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(0, R.anim.scale_out);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            switch (ev.getActionMasked()) {
                // At density 3 the edge zone is 72px wide.
                case MotionEvent.ACTION_DOWN:
                    // Only a swipe that starts within 24dp of the left edge counts.
                    swipeStartX = ev.getX() <= 24 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // The swipe must cover more than a third of the window, which is over 360px on
                    // a 1080px window. The ending UP is consumed and not passed on.
                    if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                        swipeStartX = -1;
                        finish();
                        return true;
                    }
                    // Any other release clears the start, so each swipe needs a new touch at the
                    // edge.
                    swipeStartX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected abstract int getLayoutId();

    /**
     * Receives the intent extras (null when there are none) before the content view is set.
     */
    protected void readExtras(Bundle extras) {
    }

    protected abstract void initViews();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisconnected();

    protected abstract boolean isEventBusEnabled();

    protected abstract boolean isTransitionEnabled();

    protected abstract boolean isTranslucentStatusEnabled();

    protected abstract TransitionMode getTransitionMode();

    protected abstract View getTargetView();

    /**
     * Off unless a subclass overrides it.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void setBackground(Drawable drawable) {
        getWindow().getDecorView().setBackground(drawable);
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityAndFinish(Class<?> clazz) {
        openActivity(clazz);
        // The new screen is started first, then this one closes with its own exit transition.
        finish();
    }

    /**
     * Tells the user that the permission group is missing and offers to open this app's settings
     * page.
     */
    public void showMissingPermissionDialog(String permissionGroup) {
        // Not cancellable, so only a button closes it. "设置" opens this app's system details page
        // through a package: URI.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少" + permissionGroup + "权限。\n请点击\"设置\"-\"权限\"打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
