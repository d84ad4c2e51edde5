package com.seltalia.beans.b.ui.activitys

import cc.ads.AwardPresenter
import cc.ads.Supplier

/**
 * Each invoke builds a new AwardPresenter, so callers never share presenter state.
 */
object AwardPresenterSupplier : Supplier<AwardPresenter> {

    override fun invoke(): AwardPresenter {
        return AwardPresenter()
    }
}
