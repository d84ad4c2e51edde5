/*
 * Delayed step posted by CopyAccountClickListener that opens the com.tencent.mm package from the
 * details activity through StringUtils.openApp.
 */
package app.screenshot.task;

import app.util.StringUtils;

public class OpenWechatTask implements Runnable {
    public final CopyAccountClickListener clickListener;

    public OpenWechatTask(CopyAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        StringUtils.openApp(clickListener.detailsActivity, "com.tencent.mm");
    }
}
