package cc.ads

import com.seltalia.beans.b.mvp.model.CpdBean
import com.seltalia.beans.b.mvp.model.CpdModelBean

/**
 * Results of the CPD requests: the CPD config, the CPD model, or its failure.
 */
interface TaskView : BaseView {
    fun getCpdSuc(datas: CpdBean)

    fun getCpdModelFail()

    fun getCpdModelSuc(dataBean: CpdModelBean.DataBean)
}
