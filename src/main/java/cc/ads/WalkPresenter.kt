package cc.ads

/**
 * Walk check-in: refresh loads the steps and bubbles; a clock-in credits coins on the server,
 * hands them to the view and loads the new state.
 */
class WalkPresenter : BasePresenter<WalkContract>() {

    fun refresh() = request(loanService.walk) { view.renderWalkData(it) }

    fun clockIn() = request(loanService.clickForWalk()) {
        // A missing coin field gives 0.
        view.onWalkRewardClick(it.get("coin")?.asInt ?: 0)
        // Reloads after the credit so the view shows the new state.
        refresh()
    }
}
