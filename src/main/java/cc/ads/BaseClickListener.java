/*
 * Ignores repeat clicks within three seconds; subclasses override onSafeClick, because the final
 * onClick only forwards the clicks that pass the time check.
 */
package cc.ads;

import android.view.View;

import java.util.Calendar;

/**
 * <p>防止快速双击按钮重复点击事件</p>
 */

public abstract class BaseClickListener implements View.OnClickListener {

    /**
     * 最后一次点击的时间
     */
    private long lastClickTime = 0;

    /**
     * 通过防重复点击检查后的点击回调
     */
    public void onSafeClick(View v) {

    }

    /**
     * 与上次点击的时间差超过3000毫秒才触发 onSafeClick
     */
    @Override
    public final void onClick(View v) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        long timeBetweenTheClick = currentClickTime - lastClickTime;
        // Only accepted clicks move lastClickTime, so clicks at t, t+2000 and t+3001 ms are
        // accepted, ignored and accepted; a gap of exactly 3000 ms is ignored.
        if (timeBetweenTheClick > 3000) { //此次点击时间与上次的点击时间之差
            lastClickTime = currentClickTime;
            onSafeClick(v);
        }
    }

}
