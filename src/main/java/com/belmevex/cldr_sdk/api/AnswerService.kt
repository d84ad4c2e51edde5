/*
 * Declares the Retrofit HTTP endpoints for app login with appkey, appuid and uuid, the user
 * profile, the quiz home list, fetching a question by cid and submitting a choice with cid and
 * qid, the ladder reward list and claim by lv, and ad start and finish reports. Every method
 * returns an RxJava Observable of BaseData wrapping its response type. adStart's AdStartData
 * carries a String event_id of the same type as the eventId that adFinish sends.
 */
package com.belmevex.cldr_sdk.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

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

import io.reactivex.Observable

interface AnswerService {

    /**
     * APP登录认证
     */
    @POST("/user/loginJwt")
    @FormUrlEncoded
    fun sdkLogin(@Field("appkey") appKey: String,
                 @Field("appuid") appUid: String,
                 @Field("uuid") uuid: String,
    ): Observable<BaseData<SDKLoginData>>

    /**
     * 用户信息
     */
    @GET("/user/profile")
    fun getInfo(): Observable<BaseData<UserInfo>>

    /**
     * 进入答题页，问题列表
     */
    @GET("/game/home")
    fun answerHomeInfo(): Observable<BaseData<AnswerHomeData>>

    /**
     * 进入问题详情
     */
    @GET("/game/getQuestion")
    fun answerContent(@Query("cid") cid: Int): Observable<BaseData<AnswerContentData>>

    /**
     * 提交答案
     */
    @POST("/game/submitAnswer")
    @FormUrlEncoded
    fun answerSubmit(@Field("cid") cid: Int,
                     @Field("choose") choose: String,
                     @Field("qid") qid: String): Observable<BaseData<AnswerResultData>>


    /**
     * 阶梯奖励列表
     */
    @GET("/ladderReward/getDayReward")
    fun answerProgressList(): Observable<BaseData<AnswerLevelProgressData>>

    /**
     * 领取进度奖励
     */
    @POST("/ladderReward/receive")
    @FormUrlEncoded
    fun receiveLevelReward(@Field("lv") lv: String): Observable<BaseData<LevelRewardData>>

    /**
     * 广告开始
     */
    @POST("/ad/start")
    fun adStart(@Query("scene") scene: Int): Observable<BaseData<AdStartData>>


    /**
     * 广告结束
     */
    @POST("/ad/over")
    fun adFinish(@Query("event_id") eventId: String, @Query("event_scene") eventScene: Int): Observable<BaseData<AdOverData>>

}
