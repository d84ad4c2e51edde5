/*
 * Runs the personal-center tab screen: the user's name, avatar and coin balance, a paged grid of
 * promotion entries, an express banner ad and a grid of CPD trial tasks. initData attaches the
 * fragment to MyPresenter as its view. Presenter callbacks such as showMyInfo, showBanner, showCpd
 * and onFakeListLoaded then fill userConfig, bannerList, taskList and cpdHelper, which the click
 * handlers read later. onResume, also called from onHiddenChanged, starts the reloads only while
 * tab index 4 is current. A task tap opens a NewPeopleDialog, and CpdHelper callbacks are passed
 * on to that dialog until a reward opens the award screen.
 */
package com.seltalia.beans.b.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cc.ads.AppConfig
import cc.ads.BaseFragment
import cc.ads.CallGate
import cc.ads.CommonUtils
import cc.ads.ImageLoader
import cc.ads.MyPresenter
import cc.ads.MyView
import cc.ads.OnItemClickListener2
import cc.ads.BannerPageAdapter
import cc.ads.ViewListPagerAdapter
import cc.ads.TaskAdapter
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.manager.AppInitManager
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.ScrollTabHelper
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.beans.ad.download.CpdHelper
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.BannerBean
import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.CoinRecordActivity
import com.seltalia.beans.b.ui.activitys.EraseActivity
import com.seltalia.beans.b.ui.activitys.FoodSubsidyActivity
import com.seltalia.beans.b.ui.activitys.IntviteFriendsActivity
import com.seltalia.beans.b.ui.activitys.SettingsActivity
import com.seltalia.beans.b.ui.activitys.WalkActivity
import com.seltalia.beans.b.ui.activitys.WaterActivity
import com.seltalia.beans.b.ui.activitys.WebActivity
import com.seltalia.beans.b.ui.activitys.WithdrawActivity
import com.seltalia.beans.b.ui.activitys.WrapperActivity
import com.seltalia.beans.b.ui.activitys.WxLoginActivity
import com.obrevel.sdk.customer_view.CircularImage
import com.seltalia.beans.b.ui.widgets.NewPeopleDialog
import com.seltalia.beans.b.ui.widgets.WrapViewPager
import com.seltalia.library.net.netstatus.NetUtils
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import com.tz.sdk.coral.callback.h5.DownloadProcess
import kotlin.math.ceil

/**
 * Acts as the presenter's view, as the click listener for its own buttons, the promotion GridViews
 * and the task grid, and as the listener for the trial dialog and CpdHelper.
 */
@SuppressLint("SetTextI18n")
class MyFragment : BaseFragment(), MyView, View.OnClickListener,
    AdapterView.OnItemClickListener, OnItemClickListener2, NewPeopleDialog.OnTryPlayCallback,
    CpdHelper.CpdListener {

    private val myPresenter by lazy { MyPresenter() }

    private val userManager by lazy { UserManager.getInstance() }

    /**
     * Copy of the latest banner list; onItemClick maps a tapped grid cell back to an entry here,
     * so it must stay in the same order that setupGridPages used.
     */
    private val bannerList = mutableListOf<BannerBean.ListBean>()

    /**
     * Index of the promotion page on screen, set by the page-change listener in initView and reset
     * to 0 whenever the pages are rebuilt.
     */
    private var currentPage = 0

    private var taskAdapter: TaskAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var userConfig: MyInfo? = null
    private val taskList = mutableListOf<TzTaskBean>()
    private var newPeopleDialog: NewPeopleDialog? = null
    /**
     * Seconds of trial play needed for "sh" and "syd" tasks; they start at 30, showCpd overwrites
     * them (0 when the params are missing), and onItemClick hands them to the dialog.
     */
    private var shSeconds = 30
    private var sydSeconds = 30
    /**
     * Only one CpdHelper lives at a time: showCpd destroys the old one before making a new one,
     * and onDestroy releases it.
     */
    private var cpdHelper: CpdHelper? = null
    private var cpdData: MyCpdBean? = null


    override fun onFlush(refresh: Boolean) {
    }

    override fun getLayoutId() = R.layout.fragment_main_my

    /**
     * Splits the banners into pages of 8 and builds one GridView per page, each with a
     * BannerPageAdapter told its page index. Example: 17 banners give ceil(17 / 8.0) = 3 pages,
     * and the third holds one item. An empty list gives 0 pages and an empty pager.
     */
    private fun setupGridPages(list: List<BannerBean.ListBean>, activity: Activity) {
        if (list.isNotEmpty()) {
            LogUtil2.logError("ssss","data不为空不为空----------------------")
        }
        val inflater = LayoutInflater.from(mContext)
        val pageSize = 8
        val pageCount = ceil(list.size * 1.0 / pageSize).toInt()
        val views = mutableListOf<View>()
        for (i in 0 until pageCount) {
            // Inflated with attachToRoot false, so the ViewPager adapter decides when each page is
            // added.
            val view = inflater.inflate(
                R.layout.item_fragment_main_my_promotions_gv,
                requireView().findViewById<WrapViewPager>(R.id.vp_grid),
                false
            )
            val trueView = view as GridView
            trueView.adapter = BannerPageAdapter(activity, list, i, pageSize)
            views.add(trueView)
            trueView.onItemClickListener = this
        }
        LogUtil2.logError("ssss",pageCount.toString() + "----------------------")
        // The page indicator only makes sense for two or more pages, so it is hidden for 0 or 1
        // and otherwise sized to pageCount.
        if (pageCount <= 1) {
            requireView().findViewById<PageIndicatorView>(R.id.piv_grid).clearAnimation()
            requireView().findViewById<PageIndicatorView>(R.id.piv_grid).visibility = View.GONE
        } else {
            requireView().findViewById<PageIndicatorView>(R.id.piv_grid).visibility = View.VISIBLE
            requireView().findViewById<PageIndicatorView>(R.id.piv_grid).count = pageCount
            requireView().findViewById<PageIndicatorView>(R.id.piv_grid).setAnimationType(
                AnimationType.THIN_WORM
            )
        }
        // The new adapter starts at page 0, so the index used by onItemClick is reset to match.
        currentPage = 0
        val adapter = ViewListPagerAdapter(views)
        requireView().findViewById<WrapViewPager>(R.id.vp_grid).adapter = adapter
    }


    /**
     * Retries by asking the presenter for the user info and the config again.
     */
    override fun showNoData() {
        myPresenter.loadMyInfo()
        myPresenter.refreshConfig()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        // The presenter is attached before any view setup, so callbacks that come back from
        // initView or later reach this fragment.
        myPresenter.attachView(this)
        initView()
        initTaskList()
    }

    /**
     * Loads the money ad for the "CARRIER_HOME_MY" slot into fl_my_banner. Any exception thrown
     * while starting the load is printed and ignored, so the screen works without the ad.
     */
    private fun loadBannerAd() {
        try {
            ExpressAdManager.loadMoneyAd(object : ExpressAdCallback {
                override fun loadSuccess(view: FrameLayout?) {
                  
                    // Ad callbacks can arrive after the host activity has gone, so views are only
                    // touched while it is still alive.
                    if (activity != null && !activity!!.isFinishing()) {
                        requireView().findViewById<ImageView>(R.id.image_shredded_hair).visibility =
                            if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE

                        if (view != null) {
                            // A View can have only one parent, so the ad view is detached from any
                            // earlier container before it goes into fl_my_banner, which is cleared
                            // first so only one ad shows.
                            ViewUtils.removeFromParent(view)
                            requireView().findViewById<FrameLayout>(R.id.fl_my_banner)?.removeAllViews()
                            requireView().findViewById<FrameLayout>(R.id.fl_my_banner)?.addView(view)
                        }
                    }
                }

                override fun loadFail() {
                    
                }
                // Does the same insertion as loadSuccess, so the ad shows whichever of the two
                // callbacks brings the view.
                override fun renderSuccess(view: FrameLayout?): Boolean {
                    if (activity != null && !activity!!.isFinishing()) {
                        requireView().findViewById<ImageView>(R.id.image_shredded_hair).visibility =
                            if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE

                        if (view != null) {
                            ViewUtils.removeFromParent(view)
                            requireView().findViewById<FrameLayout>(R.id.fl_my_banner)
                                ?.removeAllViews()
                            requireView().findViewById<FrameLayout>(R.id.fl_my_banner)
                                ?.addView(view)
                        }
                    }
                    return false
                }
            }, "CARRIER_HOME_MY")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the task grid with 3 columns over the shared taskList; onFakeListLoaded later
     * changes the span count and refreshes this same adapter.
     */
    private fun initTaskList() {
        if (activity != null && !activity!!.isFinishing) {
            gridLayoutManager = GridLayoutManager(activity, 3)
            requireView().findViewById<RecyclerView>(R.id.recy_task)
                .setLayoutManager(gridLayoutManager)
            taskAdapter = TaskAdapter(taskList, activity!!)

            requireView().findViewById<RecyclerView>(R.id.recy_task).setAdapter(taskAdapter)
            taskAdapter?.setOnItemClickListener(this)
        }
    }

    /**
     * Fills the header from UserManager and userConfig. When isTempUser() is true, it shows the
     * WeChat avatar and name, or else a masked mobile number. Otherwise it shows a guest label
     * with a login prompt. The coin text stays "0" unless userConfig is present.
     */
    private fun updateUserInfo() {
        var coinCount = "0"
        if (userManager.isTempUser()) {
            if (userManager.getWxOpenId().isNotEmpty()) {
                ImageLoader.load(
                    context, userManager.getWxHeader(),
                    requireView().findViewById(R.id.item_title_avatar)
                    , R.mipmap.icon_my, R.mipmap.icon_my
                )
                if (userManager.getWxName().isEmpty()) {
                    var phoneNumber = userManager.getMobile()
                    if (phoneNumber.isNotEmpty()) {
                        // Keeps the first 3 and last 4 characters; for an 11-digit value
                        // "12345678901" this gives "123****8901".
                        phoneNumber =
                            phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(
                                phoneNumber.length - 4,
                                phoneNumber.length
                            )
                    }
                    requireView().findViewById<TextView>(R.id.item_title_id).text =
                        "手机:$phoneNumber"
                } else {
                    requireView().findViewById<TextView>(R.id.item_title_id).text =
                        userManager.getWxName()
                }
            } else {
                var phoneNumber = userManager.getMobile()
                if (phoneNumber.isNotEmpty()) {
                    phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(
                        phoneNumber.length - 4,
                        phoneNumber.length
                    )
                }
                requireView().findViewById<TextView>(R.id.item_title_id).text =
                    "手机:$phoneNumber"
                requireView().findViewById<CircularImage>(R.id.item_title_avatar)
                    .setImageResource(
                        R.mipmap.icon_my
                    )
            }
        } else {
            val userId = userManager.getUserId()
            // Only ids longer than 11 characters are shown, and then only their last 10; a
            // 12-character id loses its first 2.
            if (userId.isNotEmpty() && userId.length > 11) {
                val uId = userId.substring(userId.length - 10)
                requireView().findViewById<TextView>(R.id.item_title_id).text = "游客${uId} 去登录"
            } else {
                requireView().findViewById<TextView>(R.id.item_title_id).text =
                    "游客 去登录"
            }
            requireView().findViewById<CircularImage>(R.id.item_title_avatar)
                .setImageResource(
                    R.mipmap.icon_my
                )

        }

        // The formatted coin goes to the screen, while the raw value is also saved in UserManager
        // as the user's cash.
        userConfig?.let {
            val realCoin = CommonUtils.formatString(it.userMsg.coin.toString())
            userManager.setUserCash(it.userMsg.coin.toString())
            coinCount = realCoin

        }
        requireView().findViewById<TextView>(R.id.item_title_gold_count).setText(coinCount)
    }


    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).setText("个人中心")
        requireView().findViewById<TextView>(R.id.tv_title)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        requireView().findViewById<View>(R.id.v_line).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_bg).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_bg)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.D5655))
        requireView().findViewById<TextView>(R.id.item_title_id).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_set_icon).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_withdraw).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_coinRecord).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ll_my_login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_friends_share).setOnClickListener(this)


        // Links the scroll view to the header background, which starts hidden here, so
        // ScrollTabHelper can change it as the page scrolls.
        ScrollTabHelper.bindHeadBg(requireView().findViewById<NestedScrollView>(R.id.scrollviewMy),
            requireView().findViewById<View>(R.id.view_bg)
        )

        requireView().findViewById<WrapViewPager>(R.id.vp_grid).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps currentPage and the indicator in step with swipes, because the banner click
            // index depends on it.
            override fun onPageSelected(position: Int) {
                currentPage = position
                requireView().findViewById<PageIndicatorView>(R.id.piv_grid)
                    .setSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Clears the cached info before updateUserInfo, so the header falls back to a coin count of
     * "0".
     */
    override fun showEmptyState() {
        userConfig = null
        requireView().findViewById<ViewPager>(R.id.vp_grid).visibility = View.GONE
        updateUserInfo()
    }

    /**
     * A null result only drops the cached info and leaves the header as it was. A real result also
     * triggers the banner and config loads before the header is redrawn.
     */
    override fun showMyInfo(myInfo: MyInfo?) {
        if (myInfo == null) {
            userConfig = null
            return
        }
        myPresenter.loadBanners()
        myPresenter.refreshConfig()
        this.userConfig = myInfo
        updateUserInfo()
    }

    /**
     * The task list is emptied in both branches, so old tasks vanish at once. When show is true, a
     * fresh CpdHelper is loaded with the show limit and the coin and remaining-count values for
     * the "sh" and "syd" kinds. Tasks come back later through onFakeListLoaded.
     */
    override fun showCpd(data: MyCpdBean) {
        this.cpdData = data
        if (data.show) {
            taskList.clear()
            taskAdapter?.notifyDataSetChanged()
            shSeconds = data.params_sh?.needSeconds ?: 0
            sydSeconds = data.params_syd?.needSeconds ?: 0
            cpdHelper?.destroy()
            cpdHelper = CpdHelper()
            // A new helper replaces the old one, which is destroyed first; pause comes before the
            // listener is set so no callbacks fire mid-setup.
            cpdHelper?.pause()
            cpdHelper?.cpdListener = this
            cpdHelper?.load2(
                data.showMax,
                data.params_sh?.coin ?: 0,
                data.sur_sh,
                data.params_syd?.coin ?: 0,
                data.sur_syd,
                false
            )
        } else {
            taskList.clear()
            taskAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Copies server settings into shared stores: the remaining video count in AppConfig, ad rates
     * and Gromore ids in AdConfigManager, and the scene flags and "SPLASH_HAIR_MIN" in TrayManager
     * storage under the shown keys. Nothing here changes this screen's views.
     */
    override fun showUserTaskMsg(data: UserTaskMsgBean) {
        if (activity == null || activity!!.isFinishing) {
            return
        }

        if (data.vedioRules != null) {
            if (data.vedioRules.gromorE_VEDIO != null) {
                AppConfig.remainingVideoCount  = data.vedioRules.gromorE_VEDIO.surplus
            }
        }

        AdConfigManager.setVideoRateInVideoAndFull(data.vedioRateInVedioAndFull)
        AdConfigManager.setCashOutInsertScreenRate(data.cashOutInsertScreenRate)

        AdConfigManager.setGromoreConfig(
            data.gromoreAppid,
            data.gromoreAdcodes
        )

        TrayManager.getTrayStorage().putBoolean("SCENE_FLAG", data.isSceneFlag)
        TrayManager.getTrayStorage().putBoolean("SCENE_ALL_FLAG", data.isAllSceneFlag)

        TrayManager.getTrayStorage().putInt("SPLASH_HAIR_MIN", data.showClickSeconds)
    }
    
    override fun showBanner(bannerBean: BannerBean?) {
        // The grid is made visible again before the checks, undoing showEmptyState even when no
        // banners arrive.
        requireView().findViewById<ViewPager>(R.id.vp_grid).visibility = View.VISIBLE
        if (activity == null || activity!!.isFinishing || bannerBean == null) {
            return
        }
        bannerList.clear()
        bannerList.addAll(bannerBean.list)
        setupGridPages(bannerList, activity!!)
    }

    /**
     * Taps first pass the CallGate fast-click check, then need a network connection, which shows a
     * toast and stops when there is none, and only then go by view id.
     */
    override fun onClick(v: View?) {
        //防过快点击
        if (CallGate.isFastClick(this.view?.id)) {
            return
        }

       
        if (!NetUtils.isNetworkAvailable(context)) {
            showToast("网络异常,请检测网络")
            return
        }
        
        when (v?.id) {
            R.id.btn_withdraw -> {
                openActivity(WithdrawActivity::class.java)
            }
            R.id.btn_coinRecord -> {
                // Coin records need the loaded user info; without it, a toast is shown and a
                // reload is asked for.
                if (null == userConfig) {
                    showToast("网络异常,请检测网络！")
                    myPresenter.loadMyInfo()
                    return
                }
                openActivity(CoinRecordActivity::class.java)
            }
           
            R.id.tv_friends_share -> {
                openActivity(IntviteFriendsActivity::class.java)
            }
            R.id.iv_set_icon -> {
                openActivity(SettingsActivity::class.java)
            }
            // The login page opens only when isTempUser() is false; otherwise the tap does
            // nothing.
            R.id.ll_my_login -> {
                if (!userManager.isTempUser()) {
                    openActivity(WxLoginActivity::class.java)
                }
            }
            R.id.item_title_id -> {
                if (!userManager.isTempUser()) {
                    openActivity(WxLoginActivity::class.java)
                }
            }
        }
    }

    /**
     * Turns a grid cell back into a banner by adding the page offset, for example position 3 on
     * page 1 is 3 + 1 * 8 = 11. The 8 must match pageSize in setupGridPages.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (bannerList.isEmpty()) {
            return
        }
        val banner = bannerList[position + currentPage * 8]
        if (TextUtils.isEmpty(banner.toUrl)) {
            return
        }
        // When isTempUser() is true, "TO_SHARE_NEWS" opens the share-news wrapper at once, so the
        // same code in the when block below is reached only when isTempUser() is false.
        if (userManager.isTempUser()) {
            if (TextUtils.equals(banner.toUrl, "TO_SHARE_NEWS")) {
                openShareNews()
                return;
            }
        }
       
        // Known toUrl codes open native screens. Some first close the money ad of the slot that
        // screen uses. Each matched case returns, so only unmatched codes fall through to the web
        // page.
        when (banner.toUrl) {
            "walk" -> {
                ExpressAdManager.closeMoneyAd("WALK")
                openActivity(WalkActivity::class.java)
                return
            }
            "water" -> {
                ExpressAdManager.closeMoneyAd("HOMEWATER")
                openActivity(WaterActivity::class.java)
                return
            }
            "eat" -> {
                ExpressAdManager.closeMoneyAd("EATMEAL")
                openActivity(FoodSubsidyActivity::class.java)
                return
            }
            "card" -> {
                openActivity(EraseActivity::class.java)
                return
            }
            "TO_RUISHI" -> {
                val bundle = Bundle()
                bundle.putInt("wrapper_type", 1)
                openActivity(
                    WrapperActivity::class.java, bundle
                )
              
                return
            }
            "TO_SHARE_NEWS" -> {
                // only reached when not logged in
                openActivity(WxLoginActivity::class.java)
                return
            }
           
            "TO_QUESTION" -> {
              AppInitManager.openQuestion()
                return
            }
            "TO_GUESSRIDDLES" -> {
              AppInitManager.openGuessRiddles()
                return
            }
          
        }
        // The fallback web page needs both url and title, and the banner is ignored when either is
        // empty.
        if (TextUtils.isEmpty(banner.url) || TextUtils.isEmpty(banner.title)) {
            return;
        }
        val bundle = Bundle()
        bundle.putString("web_title", banner.title)
        bundle.putString("web_url", banner.url)
        openActivity(WebActivity::class.java, bundle)
    }

    /**
     * The fragment's view may already be gone by now, so the banner container is reached with safe
     * calls. The presenter is detached last, after the CPD helper is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cpdHelper?.destroy()
        cpdHelper = null
        view?.findViewById<FrameLayout>(R.id.fl_my_banner)?.removeAllViews()
        myPresenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Work runs only while tab 4 is current, so a hidden tab does not reload. The same
        // CallGate check as for clicks is used here, with the banner container's id as the key.
        if (AppConfig.currentTab == 4 && !CallGate.isFastClick(
                view?.findViewById<FrameLayout>(R.id.fl_my_banner)?.id
            )
        ) {
            // Having a user id decides between the full load and the guest load. Tasks are
            // refreshed only while no trial dialog is showing, so an open dialog does not get its
            // list replaced. The dialog is told the screen came back.
            if (!TextUtils.isEmpty(userManager.getUserId())) {
                myPresenter.loadMyInfo()
                if (null == newPeopleDialog || newPeopleDialog != null && !newPeopleDialog!!.isShowing) {
                    myPresenter.refreshTasks()
                }
                newPeopleDialog?.activityResume()
            } else {
                myPresenter.loadGuestInfo()
            }

            // The old ad for this slot is closed before a new one is loaded into the same
            // container.
            ExpressAdManager.closeMoneyAd("CARRIER_HOME_MY")
            loadBannerAd()
        }
    }

    /**
     * Shown and hidden switches in the tab host do not call onResume or onPause, so they are
     * called here to run the same reload and pause logic.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * An empty list leaves the current tasks alone. The grid gets one column per task for 1 to 4
     * tasks and 5 columns beyond that, so 3 tasks give 3 columns and 7 give 5. For each task that
     * is not "sh", CpdHelper reports the "SYD_CMT_IMP_SHOW" impression after the refresh.
     */
    override fun onFakeListLoaded(fakeList: List<TzTaskBean>) {
        if (fakeList.isEmpty()) {
            return
        }
        this.taskList.clear()
        this.taskList.addAll(fakeList)
        val resultCount = if (1 > fakeList.size || 4 < fakeList.size) {
            5
        } else {
            fakeList.size
        }
        gridLayoutManager?.spanCount = resultCount
        taskAdapter?.notifyDataSetChanged()
        this.taskList.forEach {
            LogUtil2.logInfo("试玩CPD 任务名称 -->>>>>> ${it.title}")
            if (!it.isShCpd) cpdHelper?.reportTracker(it.trackerBean, "SYD_CMT_IMP_SHOW")
        }
    }

    /**
     * Clears the task grid when loading ends.
     */
    override fun onLoadComplete() {
        taskList.clear()
        taskAdapter?.notifyDataSetChanged()
    }

    /**
     * Handles a task-grid tap. With usage-stats access, a new dialog is opened and loaded with the
     * tapped task and the seconds for its kind. Only "syd" tasks get the CpdHelper. Without that
     * access, AppTryPlayManager handles the tap.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (activity == null || activity!!.isFinishing) {
            return
        }

       
        if (NetworkUtils.hasUsageStats()) {
            showNewPeopleDialog(activity!!)
            if (taskList[position].isShCpd) {
                newPeopleDialog?.loadSuccess(taskList[position], shSeconds)
            } else {
                newPeopleDialog?.setCpdHelper(cpdHelper)
                newPeopleDialog?.loadSuccess(taskList[position], sydSeconds)
            }
        } else {
            AppTryPlayManager.handleTryPlay(activity!!)
        }
      
    }

    /**
     * Each CpdHelper download and install callback is forwarded to the current dialog, if there is
     * one.
     */
    override fun onGdtDownloaded(packageName: String?) {
        newPeopleDialog?.onGdtDownloaded(packageName)
    }

    override fun onDownloadProcess(process: DownloadProcess?) {
        newPeopleDialog?.getDownloadProcess(process)
    }

    /**
     * After a reward, the tasks are cleared, the ad slot for the task kind ("CPD_SH" or "CPD_SYD")
     * is closed, and the award screen opens with the coin amount and that code.
     */
    override fun onGetReward(sh: Boolean, coin: Int, adId: String?) {
        taskList.clear()
        taskAdapter?.notifyDataSetChanged()
        val adCode = if (sh) {
            "CPD_SH"
        } else {
            "CPD_SYD"
        }
        ExpressAdManager.closeMoneyAd(adCode)

       
        val bundle = Bundle()
        bundle.putInt("main_cur_coin", coin)
        bundle.putString("main_carrier_type", adCode)
        openActivity(AwardActivity::class.java, bundle)
    }

    override fun onGdtInstalled() {
        newPeopleDialog?.onGdtInstalled()
    }

    override fun onGdtActive() {
        newPeopleDialog?.onGdtActive()
    }

    override fun onGdtDownloadStart() {
        newPeopleDialog?.onGdtDownloadStart()
    }

    private fun openShareNews() {
        val bundle = Bundle()
        bundle.putInt("wrapper_type", 2)
        openActivity(WrapperActivity::class.java, bundle)
    }

    /**
     * Each call makes and shows a new dialog and replaces the field, so callbacks go to the newest
     * dialog only.
     */
    private fun showNewPeopleDialog(activity: Activity) {
        newPeopleDialog = NewPeopleDialog(activity)
        newPeopleDialog?.setOnTryPlayCallback(this)
        newPeopleDialog?.showWithMy()
    }

   
}
