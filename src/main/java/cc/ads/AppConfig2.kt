/*
 * Holds one shared settings object with an agreement flag, and returns the fixed register and
 * privacy page addresses kept in its companion.
 */
package cc.ads

class AppConfig2 private constructor() {

    var isAgreed = false

    fun getRegisterUrl() = registerUrl

    fun getPrivacyUrl() = privacyUrl

    companion object {
        private var registerUrl = "http://api.example/app/register.html"
        private var privacyUrl = "http://api.example/app/privacy.html"
        val instance = AppConfig2()
    }

    fun setShowDialog(showDialog: Boolean) {

    }

}
