package cc.ads

interface FeedbackView : BaseView {
    /**
     * Takes no arguments and returns nothing; implementors decide what a refresh does.
     */
    fun onRefresh()
}
