/*
 * Carries the result of one answer, with its explanation and coin amounts.
 */
package com.belmevex.cldr_sdk.data

data class AnswerResultData(
        val answer: String = "",
        val coin: Int?,
        val explain: String = "",
        var level: String?,
        val result: Boolean,
        var isLast: Boolean = false,
        val reward_coin: Int?
) {
    fun resultTitle(): String {
        // When isLast is set, a casual phrasing is used; otherwise a formal one, either chosen by
        // result.
        return if (isLast) if (result) "答对了～" else "答错了～" else if (result) "回答正确" else "回答错误"
    }
}
