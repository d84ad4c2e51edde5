package cc.ads

/**
 * Drink-water check-in: refresh loads the progress and the next check-in time; a clock-in
 * credits coins on the server, hands them to the view and loads the new state.
 */
class WaterPresenter : BasePresenter<WaterContract>() {

    fun refresh() = request(loanService.water) { view.renderWaterData(it) }

    fun clockIn() = request(loanService.clickForWater()) {
        // A missing coin field gives 0.
        view.onWaterRewardClick(it.get("coin")?.asInt ?: 0)
        // Reloads after the credit so the view shows the new state.
        refresh()
    }
}
