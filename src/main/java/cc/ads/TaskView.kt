package cc.ads

import com.seltalia.beans.b.mvp.model.CpdBean
import com.seltalia.beans.b.mvp.model.CpdModelBean

/**
 * showCpd accepts null, while showCpdModel requires non-null data.
 */
interface TaskView : BaseView {
    fun showCpd(cpdBean: CpdBean?)

    fun showCpdEmpty()

    fun showCpdModel(dataBean: CpdModelBean.DataBean)
}
