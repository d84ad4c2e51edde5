package com.belmevex.cldr_sdk.framework.net

/**
 * The SDK's services hang on this object as extensions, e.g. API.answer().
 */
object API
