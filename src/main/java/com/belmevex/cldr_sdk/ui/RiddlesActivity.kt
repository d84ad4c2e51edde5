/*
 * Runs a daily riddle quiz screen. Each resume fetches home info (coins, avatar, categories and
 * two ad-type strings), then loads one question for category mCateId and shows its options.
 * Picking a radio option submits that letter. The result dialog either loads the next question or
 * plays a reward video, and closing it when coins were awarded opens a level-pass dialog that can
 * start another video. Videos come from one of two ad SDKs chosen by the ad-type strings; their
 * callbacks report start and finish to the server and dismiss the launching dialog. A shared
 * loading dialog and a cover view block input while requests run, and notable events go to
 * CLDRManager's handler as message codes.
 */
package com.belmevex.cldr_sdk.ui

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.ads.AdDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.belmevex.cldr_sdk.CLDRManager
import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.api.answer
import com.belmevex.cldr_sdk.data.AnswerContentData
import com.belmevex.cldr_sdk.data.AnswerResultData
import com.belmevex.cldr_sdk.data.Constant
import com.belmevex.cldr_sdk.data.QuestionCate
import com.belmevex.cldr_sdk.framework.net.API
import com.belmevex.cldr_sdk.framework.rx.lifecycle
import com.belmevex.cldr_sdk.util.ChuanSJUtils
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.seltalia.beans.b.ui.widgets.LoadingDialog

class RiddlesActivity : AppCompatActivity() {

    private lateinit var optionRg: RadioGroup
    private lateinit var optionA: RadioButton
    private lateinit var optionB: RadioButton
    /**
     * Read by nextQuestion for the reward label, so it must be set first; resumeData assigns it on
     * every path, including the error and non-zero-code fallbacks.
     */
    private lateinit var mQuestionCate: QuestionCate
    private lateinit var mAdapter: QuestionAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var avatar: ImageView
    private lateinit var usercoin: TextView
    private lateinit var checkpoint: TextView
    private lateinit var riddles: TextView
    private lateinit var scroll: ScrollView
    private lateinit var correctReward: TextView
    private lateinit var cover: View
    private lateinit var completeToday: TextView
    private lateinit var questionGroup: Group
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Set from the home status, recomputed after each question load, and passed to
     * AnswerLevelPassDialog.
     */
    private var mTodayFinish = false
    /**
     * Null until the first successful question load; submit returns early while it is null.
     */
    private var mQuestionData: AnswerContentData? = null
    var questionCates: ArrayList<QuestionCate>? = null
    val mContext = this
    /**
     * Sent with every question load and answer submit, whereas mQuestionCate, picked by the
     * server's default flag, only feeds the reward label.
     */
    val mCateId = 91

    /**
     * Holds "0" until an adStart response replaces it; adFinish sends whatever value is current,
     * so a finish that arrives before its start response reports the previous id.
     */
    var eventId = "0"


    /**
     * Each player is created on first use and reused by every later start call.
     */
    private val soundsWrong by lazy { MediaPlayer.create(this, R.raw.answer_error) }
    private val soundsRight by lazy { MediaPlayer.create(this, R.raw.answer_right) }
    private val soundsClick by lazy { MediaPlayer.create(this, R.raw.btn_click) }

    /**
     * Nothing here sets it to false; it gates both the sounds and the 1001/1002 messages sent with
     * them.
     */
    private var isPlaySound = true

    private fun initQuestion() {
        optionA.text = "A."
        optionB.text = "B."

        // nextQuestion calls clearCheck before each new question, which fires this listener with
        // -1; findViewById then returns null, so no answer is submitted, and the isChecked guard
        // skips the button being unchecked.
        optionRg.setOnCheckedChangeListener { group, checkedId ->
            findViewById<RadioButton>(checkedId)?.let {
                if (it.isChecked) {
                    if (checkedId == R.id.option_a) {
                        submit("A")
                    } else if (checkedId == R.id.option_b) {
                        submit("B")
                    } else if (checkedId == R.id.option_c) {
                        submit("C")
                    } else if (checkedId == R.id.option_d) {
                        submit("D")
                    }
                }
            }

        }

    }

    private fun initView() {
        // Runs first so mAdapter exists before any question response reaches setItem.
        setRecycler()

        avatar = findViewById(R.id.avatar)
        usercoin = findViewById(R.id.usercoin)
        checkpoint = findViewById(R.id.checkpoint)
        riddles = findViewById(R.id.question)
        scroll = findViewById(R.id.riddles)
        correctReward = findViewById(R.id.correct_reward)

        cover = findViewById(R.id.cover)
        completeToday = findViewById(R.id.complete_today)
        optionRg = findViewById(R.id.option_rg)
        optionA = findViewById(R.id.option_a)
        optionB = findViewById(R.id.option_b)
        questionGroup = findViewById(R.id.questionGroup)
        questionGroup.visibility = View.VISIBLE
        // myClick is declared below, but property initializers run during construction, before
        // onCreate, so it is already set here.
        findViewById<ImageView>(R.id.everyday_award).setOnClickListener(myClick)
    }

    private val myClick = View.OnClickListener {
        when (it.id) {
            R.id.everyday_award -> {
                startActivity(Intent(this, EverydayAwardActivity::class.java))
            }
        }

    }


    /**
     * Creates the dialog once and reuses it; the isShowing-or-true check means show is called only
     * when a dialog exists and is hidden. On the main thread runOnUiThread runs the block at once,
     * so the dialog exists before the cancel flags below are applied.
     */
    fun loadingShow(
        isTouchOutside: Boolean = false,
        isCancelable: Boolean = true
    ) {
        runOnUiThread {
            (mLoadingDialog ?: run {
                if (this != null) {
                    LoadingDialog(this)
                } else {
                    null
                }
            }).let {
                mLoadingDialog = it

                if (!(mLoadingDialog?.isShowing ?: true)) {
                    mLoadingDialog?.show()
                }
            }

        }
        mLoadingDialog?.setCancelable(isCancelable);
        mLoadingDialog?.setCanceledOnTouchOutside(isTouchOutside);
    }


    /**
     * Loads the next question, fills the header, result row and options, and on codes 666 or 888
     * shows the rest or finish dialog instead.
     */
    fun nextQuestion() {
        if (isFinishing) {
            return
        }

        loadingShow()
        // The empty error consumer in subscribe keeps RxJava from raising
        // OnErrorNotImplementedException; logging and cleanup live in doOnError.
        API.answer().answerContent(mCateId).doOnError {
            loadingDismiss()
            "getData error: $it".logE()
        }.doOnComplete {
            loadingDismiss()
        }.lifecycle(this).subscribe({
            loadingDismiss()
            if (it.code == 0) {
                //关卡 处理 判断是否卡关
                mQuestionData = it.data
                // Example: stage 5 of 5 with question_index 10 and stage_question_num 10 gives
                // true; index 9 gives false. Even when true, the code below still fills the hidden
                // question views.
                mTodayFinish =
                    it.data.current_stage >= it.data.total_stage && it.data.question_index >= it.data.stage_question_num
                if (mTodayFinish) {
                    sendMsgToManager(1003)
                    questionGroup.visibility = View.GONE
                    completeToday.visibility = View.VISIBLE
                }

                val current_stage = it.data.current_stage
                val total_stage = it.data.total_stage
                checkpoint.text = "第 $current_stage / $total_stage 关"

                correctReward.text = mQuestionCate.reward.toString() + "/题"
                // Pads the results with -1 and keeps the first stage_question_num entries.
                // Example: results [1, 0] and 5 questions give [1, 0, -1, -1, -1]. subList is a
                // view backed by stage_result.
                for (i in 0 until it.data.stage_question_num) {
                    it.data.stage_result.add(-1)
                }
                val list =
                    it.data.stage_result.subList(0, it.data.stage_question_num)
                // Clears the previous pick so the same option can be chosen again for the new
                // question.
                optionRg.clearCheck()
                mAdapter.setItem(list)
                mAdapter.notifyDataSetChanged()
                scroll.scrollTo(0, 0)
                riddles.text = it.data.question
                optionA.text = it.data.options.A
                optionB.text = it.data.options.B
                // Example: options_num 1 shows only A; 0 hides both.
                optionB.visibility = if (it.data.options_num > 1) View.VISIBLE else View.GONE
                optionA.visibility = if (it.data.options_num > 0) View.VISIBLE else View.GONE


            } else if (it.code == 666) {
                // The dialog's callback reloads, so a rest response leads back into this method.
                TodayRestDialog(this) { nextQuestion() }.show()
            } else if (it.code == 888) {
                //全部关卡已完成
                sendMsgToManager(1003)
                TodayFinishDialog(this).show()
            } else {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }

        }, { /* handled in doOnError */ })

    }

    /**
     * Filled from home info; only the exact value "csj" picks that SDK, and any other value uses
     * the "ylh" path.
     */
    private var coinAdType = "csj"
    private var levelAdType = "csj"

    /**
     * Runs on every onResume, so each return to the screen refetches coins and, when the day is
     * not finished, loads a fresh question.
     */
    private fun resumeData() {
        API.answer().answerHomeInfo().doOnError {
            "resumeData error: $it".logE()
            // A fallback category keeps mQuestionCate initialized when the request fails.
            mQuestionCate = QuestionCate(1, "", 1, 1)
        }.lifecycle(this).subscribe({
            if (it.code == 0) {
                coinAdType = it.data.coin_ad_type
                levelAdType = it.data.level_ad_type
                usercoin.text = "" + it.data.coin

                if (!TextUtils.isEmpty(it.data.avatar)) {
                    val requestOptions = RequestOptions().circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                    Glide.with(this).load(it.data.avatar).apply(requestOptions).into(avatar)
                }

                mTodayFinish = it.data.status == 1
                questionCates = it.data.question_cate
                if (it.data.reset) {
                    TodayRestDialog(this) {}.show()
                }
                // Starts with the first category, then takes the first one marked default == 1; an
                // empty question_cate list throws here.
                mQuestionCate = it.data.question_cate[0]
                for (questionCate in it.data.question_cate) {
                    if (questionCate.default == 1) {
                        mQuestionCate = questionCate
                        break
                    }
                }

                // Either shows the completion text or reveals the question area and loads a
                // question; the two views are always toggled as a pair.
                if (mTodayFinish) {
                    sendMsgToManager(1003)
                    questionGroup.visibility = View.GONE
                    completeToday.visibility = View.VISIBLE
                } else {
                    questionGroup.visibility = View.VISIBLE
                    completeToday.visibility = View.GONE
                    nextQuestion()
                }

            } else if (it.code == 4012) {
                mQuestionCate = QuestionCate(1, "", 1, 1)
            } else {
                mQuestionCate = QuestionCate(1, "", 1, 1)
            }
        }, { /* handled in doOnError */ })
    }

    /**
     * Posts a bare message code to CLDRManager.mHandler; this class sends 1001 and 1002 after an
     * answer, 1003 when the day is done, 1004 before a level-pass ad and 1005 before a
     * result-dialog ad.
     */
    internal fun sendMsgToManager(what: Int) {
        CLDRManager.mHandler.sendEmptyMessage(what)
    }

    private fun setRecycler() {
        recycler = findViewById(R.id.recycler)

        // A horizontal row holding one result cell per question of the current stage.
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.layoutManager = linearLayoutManager
        val data = arrayListOf<Int>()
        // Starts empty; nextQuestion replaces the list with each response.
        mAdapter = QuestionAdapter(this, R.layout.item_riddles_result)
        mAdapter.setItem(data)
        recycler.adapter = mAdapter
    }

    internal fun showAnswerResult(data: AnswerResultData) {
        // Example: question_index 10 with stage_question_num 10 marks the last question; if
        // mQuestionData is null, both sides are null and the check is also true.
        data.isLast = mQuestionData?.question_index == mQuestionData?.stage_question_num
        val showRiddlesResultDialog = RiddlesResultDialog(this@RiddlesActivity,
            data,
            next = {
                nextQuestion()
            },
            playAd = {
                sendMsgToManager(1005)

                if ("csj" == coinAdType) {
                    showAD("csj", it)
                } else {
                    showAD("ylh", it)
                }

            })
        showRiddlesResultDialog.show()
        // The level-pass dialog follows only when the answer data carries coins; otherwise
        // dismissing simply ends the flow.
        showRiddlesResultDialog.setOnDismissListener {
            if (data.coin != null) {
                showRewardDialog(data)
            }
        }

    }

    private fun showRewardDialog(it: AnswerResultData?) {
        // Stores the stage as text; with no question data this becomes the string "null".
        it?.level = mQuestionData?.current_stage.toString()

        val answerLevelPassDialog = AnswerLevelPassDialog(this,
            it,
            mTodayFinish,
            onAdListener = {
                sendMsgToManager(1004)
                if ("csj" == levelAdType) {
                    showAD("csj", it)
                } else {
                    showAD("ylh", it)
                }
            })
        answerLevelPassDialog.show()

    }

    /**
     * Submits the chosen letter for the current qid, plays the click and result sounds, and hands
     * the server's result to showAnswerResult.
     */
    private fun submit(opption: String) {

        if (mQuestionData == null) {
            return
        }

        // The cover blocks taps while an answer is pending and is hidden on completion or error.
        cover.visibility = View.VISIBLE

        if (isPlaySound) {
            soundsClick.start()
        }

        loadingShow()

        // Both the error and completion paths dismiss the loader and hide the cover, so every
        // outcome, including a non-zero code, unblocks the screen.
        API.answer().answerSubmit(mCateId, opption, mQuestionData?.qid.toString()).doOnError {
            "submit error: $it".logE()
            loadingDismiss()
            runOnUiThread { cover.visibility = View.GONE }
        }.doOnComplete {
            loadingDismiss()
            runOnUiThread { cover.visibility = View.GONE }
        }.lifecycle(this).subscribe({
            if (it.code == 0) {
                if (it.data.result) {
                    if (isPlaySound) {
                        soundsRight.start()//正确是否有声音
                        sendMsgToManager(1001)
                    }

                } else {
                    if (isPlaySound) {
                        soundsWrong.start() //错误是否有声音
                        sendMsgToManager(1002)
                    }
                }

                // The result dialog opens before loadingDismiss and doOnComplete run, so the
                // loader is dismissed after the dialog is already showing.
                showAnswerResult(it.data)
                loadingDismiss()
            } else if (it.code == 666) {
                // Rest code: the dialog reloads a question when closed.
                TodayRestDialog(this) { nextQuestion() }.show()
            } else {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }

        }, { /* handled in doOnError */ })

    }

    /**
     * 广告完成
     */
    fun adFinish(scene: Int) {
        // Reports the finished ad with the current eventId; only the extra-reward scene changes
        // coins or shows a message.
        API.answer().adFinish(eventId, scene).doOnError {
        }.lifecycle(this).subscribe({
            ("ad finish: ${it.data}").logE()

            if (scene == AD_SCENE_EXTRA) {
                if (it.code == 0) {
                    Toast.makeText(
                        mContext,
                        "获得本题奖励金币\n${it.data.reward}",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Adds the reward to the displayed total. Example: label "120" and reward 30
                    // give "150". The label must hold an integer, which resumeData ensures by
                    // writing the coin count.
                    usercoin.text = "" + (it.data.reward.toInt() + usercoin.text.toString().toInt())
                    val remain_times = it.data.remain_times
                } else if (it.code == 777) {
                    Toast.makeText(mContext, it.msg, Toast.LENGTH_SHORT).show()
                }
            }


        }, { /* handled in doOnError */ })
    }

    /**
     * Registers an ad start; a successful response stores event_id for the matching adFinish.
     */
    fun adStart(scene: Int) {

        API.answer().adStart(scene).doOnError {
        }.lifecycle(this).subscribe({
            "ad start( $scene) :${it.data}".logE()

            if (it.code == 0) {
                eventId = it.data.event_id
            }
        }, { /* handled in doOnError */ })
    }


    /**
     * Set only for the stage scene; a non-zero value marks a stage ad whose end has not yet been
     * counted.
     */
    var startAdTime = 0L                      //开始播放的时间

    fun countTimeStart(scene: Int) {
        if (scene == AD_SCENE_STAGE) {
            startAdTime = System.currentTimeMillis()
        }
    }


    /**
     * Counts ended stage ads: the first jumps from 0 to 2, and later ones add 1, giving 2, 3, 4.
     */
    var answerStageAd = 0

    @Synchronized
    fun endAdTime(adDialog: AdDialog?) {
        "endAdTime: ${!(adDialog is AnswerLevelPassDialog)}".logE()
        if (adDialog !is AnswerLevelPassDialog) {
            if (adDialog != null && adDialog.isShowing) {
                adDialog.dismiss()
            }

            return
        }

        if (startAdTime > 0) {
            "seting_answerstagead: ${answerStageAd.toString()}".logE()
            if (answerStageAd == 0) {
                answerStageAd = 2
            } else {
                answerStageAd++
            }

            startAdTime = 0L
            "seting_answerstagead: ${answerStageAd.toString()}".logE()

            if (adDialog != null) {
                adDialog.dismiss()
            }
        }
    }

    /**
     * Posted to the main thread; a call while nothing is showing does nothing, so repeated calls
     * from several callbacks are harmless.
     */
    fun loadingDismiss() {
        runOnUiThread {
            if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                mLoadingDialog?.dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //设置全屏
            val actionBar = supportActionBar
            actionBar?.hide()
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // Lets the layout draw behind the status and navigation bars, which are then made
            // transparent.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //导航栏颜色也可以正常设置
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_riddles)

        initView()
        // Views must be bound in initView before initQuestion sets their text and listener.
        initQuestion()
    }

    override fun onResume() {
        super.onResume()

        resumeData()
    }

    /**
     * Replaced on each showYLH call; onVideoCached reads this field to show the ad.
     */
    var rewardVideoAD: RewardVideoAD? = null

    /**
     * The error callback shows a toast and loads the next question; the SDK onError handlers also
     * show their own toast, so a failed load shows two messages.
     */
    fun showAD(type: String, it: AdDialog) {

        if ("csj" == type) {
            showCSJ(it) {
                Toast.makeText(mContext, "广告拉取失败", Toast.LENGTH_SHORT).show()
                nextQuestion()
            }
        } else {
            showYLH(it) {
                Toast.makeText(mContext, "广告拉取失败", Toast.LENGTH_SHORT).show()
                nextQuestion()
            }
        }
    }

    fun showCSJ(dialog: AdDialog?, error: () -> Unit) {
        // A level-pass dialog means the stage scene; any other dialog, or null, means the
        // extra-reward scene.
        val scene = if (dialog is AnswerLevelPassDialog) AD_SCENE_STAGE else AD_SCENE_EXTRA
        loadingShow()

        ChuanSJUtils.rewardVideo(this, object : TTAdNative.RewardVideoAdListener {
            // The interaction listener is attached before showRewardVideoAd so that every playback
            // event reaches it.
            override fun onRewardVideoAdLoad(p0: TTRewardVideoAd) {

                p0.run {
                    setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                        // Start is reported and timing begins only once the video is actually on
                        // screen.
                        override fun onAdShow() {
                            loadingDismiss()

                            adStart(scene)                       //广告播放开始
                            countTimeStart(scene)               //播放闯关视频

                        }

                        override fun onAdVideoBarClick() {
                        }

                        // Finish is reported on close, then endAdTime handles the dialog; earlier
                        // calls from complete or reward may already have counted the stage ad.
                        override fun onAdClose() {
                            adFinish(scene)

                            endAdTime(dialog)

                        }

                        override fun onVideoComplete() {
                            endAdTime(dialog)
                        }

                        override fun onVideoError() {
                        }

                        override fun onRewardVerify(
                            p0: Boolean,
                            p1: Int,
                            p2: String?,
                            p3: Int,
                            p4: String?
                        ) {

                            endAdTime(dialog)
                        }

                        override fun onSkippedVideo() {
                            endAdTime(dialog)
                        }

                    })

                    showRewardVideoAd(
                        mContext,
                        TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                        "scenes_test"
                    );
                }

            }

            // Runs the caller's fallback first, then hides the loader.
            override fun onError(p0: Int, p1: String?) {
                error.invoke()
                loadingDismiss()

                Toast.makeText(mContext, "拉取广告失败", Toast.LENGTH_SHORT).show()
            }


            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoCached(p0: TTRewardVideoAd?) {
            }

        })
    }

    /**
     * Same flow as showCSJ, except the loader appears before the scene is chosen and the ad is
     * shown only after its video is cached.
     */
    fun showYLH(dialog: AdDialog?, error: () -> Unit) {
        loadingShow()
        val scene = if (dialog is AnswerLevelPassDialog) AD_SCENE_STAGE else AD_SCENE_EXTRA
        val rewardVideoADListener = object : RewardVideoADListener {
            override fun onReward(p0: MutableMap<String, Any>) {
                endAdTime(dialog)
            }

            override fun onError(p0: AdError) {
                error.invoke()
                loadingDismiss()

                Toast.makeText(mContext, "拉取广告失败", Toast.LENGTH_SHORT).show()
            }

            override fun onADClick() {
            }

            // Shows the ad, reports start and timing, then hides the loader; it does nothing if
            // the field is null.
            override fun onVideoCached() {
                rewardVideoAD?.run {
                    showAD()
                    adStart(scene)
                    countTimeStart(scene)
                    loadingDismiss()
                }

            }

            // Reports finish, then lets endAdTime count the stage ad or dismiss the dialog.
            override fun onADClose() {
                loadingDismiss()

                adFinish(scene)

                endAdTime(dialog)
            }

            override fun onVideoComplete() {
                loadingDismiss()

                endAdTime(dialog)
            }

            override fun onADExpose() {
            }

            override fun onADShow() {
            }

            override fun onADLoad() {
            }

        }

        // The ad object is built on each call, so its listener, dialog and scene match this call.
        rewardVideoAD =
            RewardVideoAD(this, Constant.YLH_posId, rewardVideoADListener)
        // loadAD starts the load; the listener callbacks above drive everything that follows.
        rewardVideoAD?.run {
            loadAD()
        }
    }

    companion object {
        /**
         * Scene codes sent to adStart and adFinish; only the stage scene starts timing, and only
         * the extra scene updates coins.
         */
        const val AD_SCENE_STAGE = 1
        const val AD_SCENE_EXTRA = 2
    }
}
