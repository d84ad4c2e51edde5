package com.belmevex.cldr_sdk.ui

import com.seltalia.beans.app.utils.LogUtil2

/** Logs this text as an error of the riddles screens. */
fun String.logE() {
    LogUtil2.logError("cldr", this)
}
