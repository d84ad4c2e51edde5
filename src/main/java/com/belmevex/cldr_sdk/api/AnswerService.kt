package com.belmevex.cldr_sdk.api

import cc.ads.aq
import cc.ads.fq
import cc.ads.qp
import cc.ads.sp
import cc.ads.tp

import com.belmevex.cldr_sdk.data.AdOverData
import com.belmevex.cldr_sdk.data.AdStartData
import com.belmevex.cldr_sdk.data.AnswerContentData
import com.belmevex.cldr_sdk.data.AnswerHomeData
import com.belmevex.cldr_sdk.data.AnswerLevelProgressData
import com.belmevex.cldr_sdk.data.AnswerResultData
import com.belmevex.cldr_sdk.data.BaseData
import com.belmevex.cldr_sdk.data.LevelRewardData
import com.belmevex.cldr_sdk.data.SDKLoginData
import com.belmevex.cldr_sdk.data.UserInfo

import io.reactivex.g

/**
 * Every call wraps its payload in BaseData. The qid passed to answerSubmit comes from
 * AnswerContentData.qid for the same cid. The event_id passed to adFinish comes from the
 * AdStartData returned by adStart.
 */
interface AnswerService {

    /**
     * APP登录认证
     */
    @aq("/user/loginJwt")
    @sp
    fun sdkLogin(@qp("appkey") appKey: String,
                 @qp("appuid") appUid: String,
                 @qp("uuid") uuid: String,
    ): g<BaseData<SDKLoginData>>

    /**
     * 用户信息
     */
    @tp("/user/profile")
    fun getInfo(): g<BaseData<UserInfo>>

    /**
     * 进入答题页，问题列表
     */
    @tp("/game/home")
    fun answerHomeInfo(): g<BaseData<AnswerHomeData>>

    /**
     * 进入问题详情
     */
    @tp("/game/getQuestion")
    fun answerContent(@fq("cid") cid: Int): g<BaseData<AnswerContentData>>

    /**
     * 提交答案
     */
    @aq("/game/submitAnswer")
    @sp
    fun answerSubmit(@qp("cid") cid: Int,
                     @qp("choose") choose: String,
                     @qp("qid") qid: String): g<BaseData<AnswerResultData>>


    /**
     * 阶梯奖励列表
     */
    @tp("/ladderReward/getDayReward")
    fun answerProgressList(): g<BaseData<AnswerLevelProgressData>>

    /**
     * 领取进度奖励
     */
    @aq("/ladderReward/receive")
    @sp
    fun receiveLevelReward(@qp("lv") lv: String): g<BaseData<LevelRewardData>>

    /**
     * 广告开始
     */
    @aq("/ad/start")
    fun adStart(@fq("scene") scene: Int): g<BaseData<AdStartData>>


    /**
     * 广告结束
     */
    @aq("/ad/over")
    fun adFinish(@fq("event_id") eventId: String, @fq("event_scene") eventScene: Int): g<BaseData<AdOverData>>

}
