package com.seltalia.tanzhi

/**
 * 描述: 广告回调基类
 */
abstract class BaseAdCallback : AdCallback {
    // 可选的额外回调方法
    open fun onVisibilityChanged(visible: Boolean) {}
}
