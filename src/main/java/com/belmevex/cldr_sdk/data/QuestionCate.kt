/*
 * Immutable value type holding a category id, a title, and integer default and reward fields.
 */
package com.belmevex.cldr_sdk.data

data class QuestionCate(
    val cate_id:Int,
    val title:String,
    val default:Int,
    val reward:Int,
)
