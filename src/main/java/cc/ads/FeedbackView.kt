package cc.ads

interface FeedbackView : BaseView {
    /**
     * Called once the server has taken the feedback.
     */
    fun onSubmitSuccess()
}
