package cc.ads

import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.ContributionBean

/**
 * Extends BaseView with callbacks for the challenge, its failure and the contribution.
 */
interface CashoutView : BaseView{

    fun showCashoutChallenge(cashoutChallengeBean: CashoutChallengeBean)

    fun onCashoutChallengeFailed()

    fun showContribution(contributionBean: ContributionBean)

}
