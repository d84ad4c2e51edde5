/*
 * Gathers ad request parameters through chained setters, then on load checks them in a fixed order
 * before handing the request to the engine module for the chosen source. The order is engine
 * state, ad type, module presence, count, then size. The first failure is logged and passed to the
 * listener, if there is one, and no module call happens.
 */
package com.tz.sdk.core.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Random;

/**
 * 单广告加载器
 */
public final class ADLoader extends ADExtras<ADLoader> {

    public Context context;

    /**
     * RANDOM, or null set through from(), means a source is picked at load time.
     */
    public ADSource adSource = ADSource.RANDOM;

    public ADType adType;

    public int adCount = 1;
    public int adWidth;
    public int adHeight;
    public boolean rewardEnabled = false;
    public boolean fallbackEnabled = true;

    public ADLoader(@NonNull Context context) {
        this.context = context;
    }

    public ADLoader from(@Nullable ADSource adSource) {
        this.adSource = adSource;
        return this;
    }

    public ADLoader get(@NonNull ADType adType) {
        this.adType = adType;
        return this;
    }

    public ADLoader count(int count) {
        this.adCount = count;
        return this;
    }

    public ADLoader width(int width) {
        this.adWidth = width;
        return this;
    }

    public ADLoader height(int height) {
        this.adHeight = height;
        return this;
    }

    public ADLoader reward(boolean enable) {
        this.rewardEnabled = enable;
        return this;
    }

    public void load() {
        load(null);
    }

    public void load(IADLoaderListener listener) {
        ADError error;

        // 状态0表示引擎已启动
        if (ADEngine.getInstance(context.getApplicationContext()).getState() != 0) {
            // A null source is reported under RANDOM's name.
            error = new ADError(ADError.Type.AD_ENGINE_NOT_STARTED, (adSource == null ? ADSource.RANDOM : adSource).getName());
        } else if (adType == null) {
            error = new ADError(ADError.Type.AD_TYPE_UNDEFINED, (adSource == null ? ADSource.RANDOM : adSource).getName());
        } else {
            // 当平台为null或为RANDOM是从现有平台随机一个
            if (adSource == null || adSource == ADSource.RANDOM) {
                // Picks an index from 1 to length-1, skipping the first constant: with 4
                // constants, nextInt(3) gives 0 to 2, plus 1 gives 1 to 3. The pick is stored in
                // adSource, so later loads on this loader reuse it. At least two constants are
                // needed, since nextInt(0) throws.
                adSource = ADSource.values()[new Random().nextInt(ADSource.values().length - 1) + 1];
            }
            IADModule module = ADEngine.getInstance(context.getApplicationContext()).getModule(adSource);
            if (module == null) {
                error = new ADError(ADError.Type.AD_MODULE_NOT_FOUND, adSource.getName());
            } else if (adCount < 1) {
                error = new ADError(ADError.Type.AD_COUNT_ILLEGAL, adSource.getName());
            } else if (adWidth < 0 || adHeight < 0) {
                // Only negative sizes are rejected; zero width or height passes.
                error = new ADError(ADError.Type.AD_SIZE_ILLEGAL, adSource.getName());
            } else {
                // On success the module alone handles the listener, which is null when called
                // through load().
                module.loadAd(context, adType, adCount, adWidth, adHeight, rewardEnabled, fallbackEnabled, mExtras, listener);
                return;
            }
        }

        LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);

        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

}
