/*
 * Holds one answer level's target and the user's correct-answer count as numeric strings, and
 * turns them into a percentage, a count label and a claim label.
 */
package com.belmevex.cldr_sdk.data

data class AnswerLevelProgressItem(
        val correct: String,
        val desc: String,
        val level: String,
        val money: String,
        var my_correct: String,
        val need_friend: Int,
        var status: Int,
        val title: String
) {
    fun progress(): Int {
        // Reaching the target returns 100 before dividing, so a target of "0" never divides; both
        // strings must parse as integers or toInt throws.
        if (my_correct.toInt() >= correct.toInt()) return 100
        val progress: Int = (my_correct.toFloat() / correct.toFloat() * 100).toInt()
        // 2 to 9 is raised to 10 and below 2 becomes 0; for example, 1 of 20 gives 5, which is
        // shown as 10.
        return if (progress > 9) progress else if (progress < 2) 0 else 10
    }

    fun progressText(): String {
        if (my_correct.toInt() >= correct.toInt()) return "$correct/$correct"
        return "$my_correct/$correct"
    }

    fun progressEnable(): Boolean {
        return my_correct.toInt() >= correct.toInt()
    }

    fun status(): String {
        // Status 2 reads as already claimed, and any other value offers to claim.
        return if (status != 2) "领取" else "已领取"
    }
}
