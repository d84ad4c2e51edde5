/*
 * Keeps process-wide settings and fixed values: a mutable token and ad ids, named integer codes,
 * page addresses and key names.
 */
package com.belmevex.cldr_sdk.data

object Constant {
    @JvmField
    var token: String = ""
    @JvmField
    var CSJ_reward_codeId = ""
    @JvmField
    var CSJ_dialog_codeId = ""
    @JvmField
    var YLH_posId = ""
    @JvmField
    var CSJ_appId = ""
    @JvmField
    var YLH_appId = ""
    var reset_day_time = "8:00"

    const val SUCCESS_CODE: Int = 0
    const val TOKEN_EMPTY: Int = 4012
    const val INVALID_TOKEN: Int = 4011
    const val USER_EMPTY_CODE: Int = 555
    const val TODAY_RESET_CODE: Int = 666
    const val MULTIPLE_DEVICE: Int = 706
    const val TODAY_FINISH_CODE: Int = 888
    const val EXTRA_AD_OVER: Int = 777
    const val TOKEN_EXPIRE: Int = 4016
    const val MAX_COUNT_TIME: Int = 60

    const val URL_USER_ARGUMENT: String = "https://static.app.example/front/pro/hybrid/pages/agreement/agreement.html"

    const val URL_PRIVATE_ARGUMENT: String = "https://static.app.example/front/pro/hybrid/pages/privacyAgreement/privacyAgreement.html"

    const val LOGIN_OUT = "LOGIN_OUT"

    /**
     * Plain vals, not const, so Java reads them through getters on the object instance.
     */
    val API_BASE: String = "api_base"

    val API_BASE_HTML: String = "api_base_html"
}
