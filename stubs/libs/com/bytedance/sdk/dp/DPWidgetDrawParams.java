/* Stand-in for the Douyin content SDK (com.bytedance.sdk.dp), which no registry serves: plain, no network. */
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams searchLayoutTopMargin(int margin) { return this; }
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
    public DPWidgetDrawParams adListener(IDPAdListener listener) { return this; }
    public DPWidgetDrawParams listener(IDPDrawListener listener) { this.listener = listener; return this; }
}
