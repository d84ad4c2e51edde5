package cc.ads

import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.ContributionBean

/**
 * Extends BaseView with callbacks for the challenge, the contribution and refresh.
 */
interface CashoutView : BaseView{

    fun showCashoutChallenge(cashoutChallengeBean: CashoutChallengeBean)

    fun refresh()

    fun showContribution(contributionBean: ContributionBean)

}
