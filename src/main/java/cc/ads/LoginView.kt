package cc.ads

/**
 * Adds the login result callbacks to BaseView.
 */
interface LoginView : BaseView{

    fun onLoginSuccess()

    fun onNeedBindAccount(mobile: String, wxOpenId: String, key: String)
}
