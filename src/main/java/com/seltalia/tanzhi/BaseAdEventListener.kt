/*
 * Leaves AdEventListener's callbacks abstract, adding no-op visibility and close hooks.
 */
package com.seltalia.tanzhi

/**
 * 描述: 基础实现类，方便子类只需要重写需要的方法
 */
abstract class BaseAdEventListener : AdEventListener {
    // 可选的额外回调方法
    open fun onVisibilityChanged(visible: Boolean) {}
    /**
     * Default no-op, so subclasses override it only when they care about close.
     */
    open fun onAdClose() {}
}
