package com.belmevex.cldr_sdk.ui

import com.seltalia.beans.app.utils.LogUtil2

/** Writes the text to the error log. */
internal fun String.logE() = LogUtil2.logError("cldr", this)
