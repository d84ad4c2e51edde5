package com.tz.sdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.ad.CoralAD;

/**
 * 广告容器：展示一条广告的视图。设置广告数据后，容器交给广告 SDK 登记，由 SDK 回调广告的曝光和点击。
 */
public class ADContainer extends FrameLayout {

    public CoralAD adModel;

    public ADContainer(Context context) {
        super(context);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定广告数据；null 只清空绑定。
     */
    public void setAdModel(CoralAD adModel) {
        // The model is stored even when it cannot be registered.
        this.adModel = adModel;
        // Only AdMetaInfo ads are registered with the SDK. Other origins get no exposure or click
        // callbacks from here.
        if (adModel != null && adModel.getOrigin() instanceof AdMetaInfo) {
            ((AdMetaInfo) adModel.getOrigin()).registerViewForInteraction(this);
        }
    }

    public CoralAD getAdModel() {
        return adModel;
    }
}
