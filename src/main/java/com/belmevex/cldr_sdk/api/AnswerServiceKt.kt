/*
 * Adds an API extension that builds an AnswerService from CLDRManager.mRetrofit each time it is
 * called.
 */
@file:JvmName("AnswerServiceKt")

package com.belmevex.cldr_sdk.api

import com.belmevex.cldr_sdk.CLDRManager
import com.belmevex.cldr_sdk.framework.net.API

fun API.answer(): AnswerService {
    return CLDRManager.mRetrofit.create(AnswerService::class.java)
}
