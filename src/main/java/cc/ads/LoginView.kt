package cc.ads

/**
 * Adds error and share-info callbacks to BaseView.
 */
interface LoginView : BaseView{

    fun showError()

    fun showShareInfo(title : String, content : String, url : String)
}
