/*
 * Lists the callbacks a withdrawal screen implements to show results, messages, CPD data, hidden
 * loading and errors.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.WithdrawBean

interface WithdrawView : BaseView {

    fun showWithdrawResult(withdrawBean: WithdrawBean)

    fun showMessage(success: Boolean, message: String? = null)

    fun showCpdInfo(cpdBean: MyCpdBean)

    fun hideLoading2()

    fun showError()
}
