package com.seltalia.tanzhi

/**
 * 描述: 统一的广告事件监听接口
 */
interface AdEventListener {
    /**
     * This is called when the ad has finished loading.
     */
    fun onAdLoad()      // 广告加载完成
    fun onAdReward()    // 广告获得奖励（激励视频专用）
    /**
     * This is called when the ad fails to load.
     */
    fun onAdFail()      // 广告加载失败
}
