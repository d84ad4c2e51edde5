/*
 * Response body of answerHomeInfo, gathering stage counters, coin, the QuestionCate list, sign-in,
 * bonus and next-level reward. correct is a String, while the stage counts are Int.
 */
package com.belmevex.cldr_sdk.data

data class AnswerHomeData(
    val current_stage: Int,
    val coin: Int,
    val avatar: String,
    val reset_time: String,
    val status: Int,
    val total_stage: Int,
    val correct: String,
    val reset: Boolean,
    val next_level_reward: NextLevelReward,
    val extra_remain_times: Int,
    val question_cate: ArrayList<QuestionCate>,
    val signin: Signin,
    val bonus: Bonus,
    val coin_ad_type: String,
    val level_ad_type: String

)
