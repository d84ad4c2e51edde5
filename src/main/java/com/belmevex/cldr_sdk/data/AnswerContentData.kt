/*
 * Response body of answerContent. stage_question_num and stage_result are var, so they can be
 * reassigned after parsing, unlike the other fields.
 */
package com.belmevex.cldr_sdk.data

data class AnswerContentData(
    val current_stage: Int,
    val options: Options,
    val options_num: Int,
    val question: String,
    val question_index: Int,
    val qid: Int,
    val stage_correct: Int,
    var stage_question_num: Int,
    var stage_result: ArrayList<Int>,
    val total_correct: Int,
    val total_stage: Int,
)
