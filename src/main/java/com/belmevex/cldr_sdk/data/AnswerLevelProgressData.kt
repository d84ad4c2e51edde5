/*
 * Response body of answerProgressList, wrapping the ladder reward items in list.
 */
package com.belmevex.cldr_sdk.data

data class AnswerLevelProgressData(
    val list: List<AnswerLevelProgressItem>
)
