/*
 * Forwards ad and scene telemetry to EventManager, with TrayStorage boolean flags deciding whether
 * each report goes out. Most public methods first read SCENE_ALL_FLAG, passing false as the
 * default, and then call EventManager.trackAdEvent with thirteen positional string and time
 * arguments. Some of those arguments are fixed literals such as "1", "4", "0" or "GROMORE".
 * reportAdStatus is the exception: it does not check SCENE_ALL_FLAG. Instead it checks a
 * per-ad-type flag and builds a small map that sendReport hands to EventManager.trackEvent. The
 * object keeps no mutable state of its own, so all on/off control lives in the stored flags.
 */
package com.seltalia.tanzhi

import android.text.TextUtils
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.TrayStorage
import com.seltalia.beans.app.utils.LogUtil2

/**
 * Stateless singleton, so its methods can be called from any caller without setup, provided
 * TrayStorage and EventManager instances are available.
 */
object AdReportManager {

    // 广告相关 Activity 的类名
    private val adActivityNames = setOf(
        "Stub_Standard_Activity", "Stub_Standard_Portrait_Activity",
        "Stub_Standard_Activity_T", "Stub_Standard_Landscape_Activity", "Stub_Activity",
        "Stub_SingleTask_Activity_T", "Stub_SingleTask_Activity", "ADActivity", "PortraitADActivity",
        "LandscapeADActivity", "RewardvideoPortraitADActivity", "RewardvideoLandscapeADActivity",
        "KSRewardLandScapeVideoActivity", "KsRewardVideoActivity", "KsFullScreenLandScapeVideoActivity",
        "KsFullScreenVideoActivity", "FeedDownloadActivity"
    )



    /**
     * Each constant pairs a name with the numeric code, as a string, that the report methods
     * accept as eventType. The smallest code listed is "50", so passing any of these to
     * reportSceneEvent reaches its ">= 10" SCENE_FLAG check.
     */
    enum class EventType(val value:String) {
        // Codes are grouped by hundreds: the 50s and 90s, the 100s and 200s, the 400s and 500s,
        // the 700s, and the 800s. Keep new codes unique, because reports carry only the string
        // value and not the enum name.
        EVENT_TYPE_SCENCE_TIME3("50"),
        EVENT_TYPE_SCENCE_APPINIT1("51"),
        EVENT_TYPE_SCENCE_TIMERRET("56"),
        EVENT_TYPE_SCENCE_TIMERINIT("55"),

        EVENT_TYPE_SCENCE_UMENG_PRE("94"),
        EVENT_TYPE_SCENCE_UMENG_INIT("95"),
        EVENT_TYPE_TIME_OUT_RESTART("96"),

        /**
         * 根据switch所有开关来判断黑名单
         */
        EVENT_TYPE_SCENCE_BLACK("401"),
          //全部开关关闭
        EVENT_TYPE_SCENCE_ALL_SWITCH_CLOSE("402"),
        //开关关闭
        EVENT_TYPE_SCENCE_SWITCH_CLOSE("403"),
        //服务端黑名单标记
        EVENT_TYPE_BLACK_FOR_SERVER_BLACK("501"),
        //代理vpn标记
        EVENT_TYPE_BLACK_FOR_VPN("502"),
        //vpn超限标记
        EVENT_TYPE_BLACK_FOR_LIMIT("503"),
        //------------透传过10秒通用逻辑---------------
        // 10s ===> 点亮屏幕点击事件
        EVENT_TYPE_SCENCE_OUT_TIME10("101"),
        //10s ===> timercount 流程中
        EVENT_TYPE_SCENCE_OUT_TIME10_COUNT("102"),
        // 10s ===> 锁屏
        EVENT_TYPE_SCENCE_OUT_TIME10_LOCK("103"),
        // 10s ===> 激励视频通知9.9s进行 透传广告
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_LOADING_AD("104"),
        EVENT_TYPE_SCENCE_OUT_FULL_VIDEO_FOREGROUND("105"),// 前台运行激励视频
        EVENT_TYPE_SCENCE_OUT_TIME10_FOREGROUND("106"),// timercount10秒保活前台运行打点
        EVENT_TYPE_SCENCE_OUT_FOREGROUND("107"), // 前台打开将要显示透传界面
        EVENT_TYPE_SCENCE_OUT_TIME10_HORIZONTALSCREEN("108"), // 系统横竖黄频发生变化
        EVENT_TYPE_SCENCE_OUT_TIME10_CALL("109"), //通话黄频
        EVENT_TYPE_SCENCE_OUT_TIME10_AFTER_CHECK("110"), //10s透传后检测项打点

        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_SHOW_SUC("117"), // 透传广告加载成功

        //10s逻辑
        EVENT_TYPE_TIME10_NEW_LOAD_START("118"),//加载流程开始
        EVENT_TYPE_TIME10_NEW_LOAD_START_CONFIG_SUC("119"),//获取配置成功
        EVENT_TYPE_TIME10_NEW_LOAD_START_CONFIG("120"),//开始获取配置
        EVENT_TYPE_TIME10_NEW_LOAD_START_CONFIG_LOAD("121"),//配置频率限制
        EVENT_TYPE_TIME10_NEW_LOAD_START_ACTIVITY_NULL("122"),
        EVENT_TYPE_TIME10_NEW_CSJ_LOAD("123"),//开始穿山甲初始化
        EVENT_TYPE_TIME10_NEW_CSJ_LOAD_SUC("124"),//广告加载成功
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_LOAD_FAIL("125"),//广告加载失败
        EVENT_TYPE_TIME10_NEW_CSJ_CACHE_SUC("127"),//广告加载缓存成功
        EVENT_TYPE_TIME10_NEW_CSJ_CACHE_SUC_RETURN("128"),//缓存成功执行返回事件
        EVENT_TYPE_TIME10_NEW_CSJ_CACHE_SUC_FOREGROUND("129"),//缓存成功事件前台运行
        EVENT_TYPE_TIME10_NEW_CSJ_CACHE_SUC_BACKGROUND("130"),//缓存成功事件背景运行
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_ANIMATION_START("131"),//场景广告入场动画开始
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_ANIMATION_END("132"),//场景广告入场动画结束
        EVENT_TYPE_TIME10_NEW_SHOW_START("133"),//广告发起展示
        EVENT_TYPE_TIME10_NEW_SHOW_START_TTFULLVIDEOAD_NULL("134"),//广告展示TTFullVideoAD为空
        EVENT_TYPE_TIME10_NEW_SHOW_START_ACTIVITY_NULL("135"),//广告展示Activity为空
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_SHOW("136"), // 透传广告显示
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_ERROR("137"), // 透传广告播放出错
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_FAIL("138"), // 透传广告播放失败
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_SKIP("139"), // 透传广告播放跳过
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_COMPLETE("140"), // 透传广告播放完成
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_CLOSE("141"), // 透传广告播放关闭
        EVENT_TYPE_SCENCE_OUT_ACTIVITY_SHOW_SUC("142"), // 透传广告activity显示

        //---------------透传逻辑-----------------------
        EVENT_TYPE_SCENCE_SHOW_AD_TRANS("163"),
        EVENT_TYPE_SCENCE_SHOW_AD_TRANS_AUTO_CLOSE("165"),
        //---------------- 场景逻辑 ---------------
        // 开始
        EVENT_TYPE_SCENCE_BEGIN("200"),
        // COUNT
        EVENT_TYPE_SCENCE_COUNT("201"),
        // 锁屏
        EVENT_TYPE_SCENCE_LOCK("202"),
        // 通知9.9s进行 透传广告
        EVENT_TYPE_SCENCE_TRANSPARENT_LOADING_AD("203"),
        // 激励视频播放中事件
        EVENT_TYPE_SCENCE_FULL_VIDEO_FOREGROUND("204"),
        // timercount10秒保活前台运行打点
        EVENT_TYPE_SCENCE_TIME10_FOREGROUND("205"), // (补充条件处理)
        // 前台打开将要显示透传界面
        EVENT_TYPE_SCENCE_FOREGROUND("206"),
        // 系统横竖黄频发生变化
        EVENT_TYPE_SCENCE_HORIZONTALSCREEN("207"),
        // 通话黄频
        EVENT_TYPE_SCENCE_CALL("208"),
        //10s透传后检测项打点
        EVENT_TYPE_SCENCE_AFTER_CHECK("209"),
        // 透传广告加载成功
        EVENT_TYPE_SCENCE_NEW_TRANSPARENT_SHOW_SUC("213"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_START("216"),//加载流程开始
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_START_CONFIG_SUC("217"),//获取配置成功
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_START_CONFIG("218"),//开始获取配置
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_START_CONFIG_LOAD("219"),
        EVENT_TYPE_SCENCE_NEW_CSJ_LOAD_ACTIVITY_NULL("225"),//Activity为空
        EVENT_TYPE_SCENCE_NEW_CSJ_LOAD("226"),//开始穿山甲初始化
        EVENT_TYPE_SCENCE_NEW_CSJ_LOAD_SUC("227"),//广告加载成功
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_LOAD_FAIL("228"),//广告加载失败
        EVENT_TYPE_SCENCE_NEW_CSJ_CACHE_SUC("229"),//广告加载缓存成功
        EVENT_TYPE_SCENCE_NEW_LISTENER_SUC_RETURN("230"),//缓存成功执行返回事件
        EVENT_TYPE_SCENCE_NEW_SCENE_SHOW("231"), // 透传广告显示
        EVENT_TYPE_SCENCE_NEW_SCENE_ANIMATION_START("232"),//场景广告入场动画开始
        EVENT_TYPE_SCENCE_NEW_SCENE_ANIMATION_END("233"),//场景广告入场动画结束
        EVENT_TYPE_SCENCE_NEW_SHOW_START("234"),//广告发起展示
        EVENT_TYPE_SCENCE_NEW_SHOW_ACTIVITY_NULL("236"),//广告展示Activity为空
        EVENT_TYPE_SCENCE_NEW_SHOW_TTFULLVIDEOAD_NULL("237"),//广告展示TTFullVideoAD为空
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_SHOW("238"), // 广告显示
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_ERROR("239"), // 广告播放出错
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_FAIL("240"), // 广告播放失败
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_SKIP("241"), // 广告播放跳过
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_COMPLETE("242"), // 广告播放完成
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_CLOSE("243"), // 广告播放关闭
        EVENT_TYPE_SCENCE_NEW_SCENE_RESULT_SHOW("244"),

        EVENT_TYPE_MONEY_FOREGROUND("245"),

        //============jiguang==================================
        EVENT_TYPE_SCENCE_JIGUANG_ONCREATE("700"), // oncreat 往过打点
        EVENT_TYPE_SCENCE_JIGUANG_ONNEWINTENT("701"), // 再次启动时候打点
        EVENT_TYPE_SCENCE_SHARESDK_ONCREATE_NEW("704"), // oncreat 往过打点
        EVENT_TYPE_SCENCE_SHARESDK_ONKEEP_NEW("705"), // 再次启动时候打点


        //---------------------------杀虎cmt-----------------------------------------------------------------
        //请求
        EVENT_TYPE_SH_CMT_IMP_REQUEST("800"),
        //曝光
        EVENT_TYPE_SH_CMT_IMP_SHOW("801"),
        //点击
        EVENT_TYPE_SH_CMT_IMP_CLICK("802"),
       // 下载开始
        EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_START("803"),

        // 下载完成
        EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_SUCCESS("804"),
        // 安装完成
        EVENT_TYPE_SH_CMT_IMP_INSTALL_FINISH("805"),
        //  激活完成
        EVENT_TYPE_SH_CMT_IMP_ACTIVATION("806"),
        // 失败
        EVENT_TYPE_SH_CMT_IMP_FAIL("807"),
        //  列表有数任务错误
        EVENT_TYPE_SH_CMT_IMP_LISTFAIL("808"),
        //H5广告事件
        EVENT_TYPE_SH_CMT_IMP_H5("809"),
        //请求成功没有任务
        EVENT_TYPE_SH_CMT_IMP_REQUEST_SUC("810"),
        //列表为空
        EVENT_TYPE_SH_CMT_IMP_REQUEST_LIST_NULL("811"),
        //重复请求
        EVENT_TYPE_SH_CMT_IMP_REQUEST_REPEAT("812"),
        //任务不可用
        EVENT_TYPE_SH_CMT_IMP_TASK_NOT_AVAILABLE("813"),
        //任务可用
        EVENT_TYPE_SH_CMT_IMP_TASK_AVAILABLE("814"),

        //----------------------------我的页面-----------------------------------

        //请求
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST("821"),
        //曝光
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_SHOW("822"),
        //点击
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_CLICK("823"),
        //下载开始
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_DOWNLOAD_START("824"),
        //下载完成
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_DOWNLOAD_SUCCESS("825"),
        //安装完成
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_INSTALL_FINISH("826"),
        //激活完成
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_ACTIVATION("827"),
        //失败
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_FAIL("828"),
        //  列表有数任务错误
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_LISTFAIL("829"),
        //H5广告事件
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_H5("830"),
        //请求成功没有任务
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_SUC("831"),
        //列表为空
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_LIST_NULL("832"),
        //重复请求
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_REPEAT("833"),
        //任务不可用
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_TASK_NOT_AVAILABLE("834"),
        //任务可用
        EVENT_TYPE_SH_CMT_IMP_MY_PAGE_TASK_AVAILABLE("835"),


        //---------------------------提现-----------------------------------------------------------------------

        //请求
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST("841"),
        //曝光
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_SHOW("842"),
        //点击
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_CLICK("843"),
        //下载开始
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_DOWNLOAD_START("844"),
        //下载完成
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_DOWNLOAD_SUCCESS("845"),
        //安装完成
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_INSTALL_FINISH("846"),
        //激活完成
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_ACTIVATION("847"),
        //失败
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_FAIL("848"),
        //  列表有数任务错误
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_LISTFAIL("849"),
        //H5广告事件
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_H5("850"),
        //请求成功没有任务
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_SUC("851"),
        //列表为空
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_LIST_NULL("852"),
        //重复请求
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_REPEAT("853"),
        //任务不可用
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_TASK_NOT_AVAILABLE("854"),
        //任务可用
        EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_TASK_AVAILABLE("855"),

        //---------------------------杀虎sy-----------------------------------------------------------------

        //请求
        EVENT_TYPE_SYD_CMT_IMP_REQUEST("860"),
        //曝光
        EVENT_TYPE_SYD_CMT_IMP_SHOW("861"),
        //点击
        EVENT_TYPE_SYD_CMT_IMP_CLICK("862"),
        //下载开始
        EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_START("863"),
        //下载完成
        EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_SUCCESS("864"),
        //安装开始
        EVENT_TYPE_SYD_CMT_IMP_INSTALL_START("865"),
        //安装完成
        EVENT_TYPE_SYD_CMT_IMP_INSTALL_FINISH("866"),
        //激活完成
        EVENT_TYPE_SYD_CMT_IMP_ACTIVATION("867"),
        //失败
        EVENT_TYPE_SYD_CMT_IMP_FAIL("868")


    }


    // 上报广告事件
    fun reportAdEvent(
            eventType:String? = "", adType: String? = "", adSource: String? = "", adcode: String?="",
            adid: String?="", ecpm: String?="", gromoreAdSource: String?="", time:Long=0L, scene:String?="",
            remark: String? = "", errorCode: String?="", errorMsg: String?=""
    ) {
        // SCENE_ALL_FLAG is read with a default of false, so nothing is reported until that flag
        // has been stored as true.
        if(!TrayStorage.getInstance().getBoolean("SCENE_ALL_FLAG", false)) return
        // Passes the fixed channel value "1" as the second argument, followed by the caller's
        // fields. Parameters the caller omits are sent as empty strings, and time is sent as 0.
        EventManager.getInstance().trackAdEvent(eventType,"1",adType, adSource, adcode, adid, ecpm, gromoreAdSource, errorCode, errorMsg, time, scene, remark)
    }

    //GroMore事件
    fun reportGromoreEvent(
        eventType:String?, adType: String?, adSource: String?, adcode: String?,
        adid: String?, ecpm: String?, time:Long, scene:String?,
        remark: String?, errorCode: String?, errorMsg: String?
    ) {
        // Same master gate as reportAdEvent. Unlike that method, every parameter here is required
        // and nullable, with no defaults.
        if(!TrayStorage.getInstance().getBoolean("SCENE_ALL_FLAG", false)) return
        // Sends "4" as the second argument and the literal "GROMORE" right after adType. This
        // method takes no gromoreAdSource, so the caller's adSource, adcode, adid and ecpm follow
        // in the next slots to keep thirteen arguments.
        EventManager.getInstance().trackAdEvent(eventType, "4", adType, "GROMORE",
            adSource, adcode, adid, ecpm, errorCode, errorMsg, time,
            scene, remark)
    }

    // 按广告类型上报状态
    fun reportAdStatus(adType: String, status: Int,errorCode: String = "", errorMsg: String="") {
        // The log line is written for every call, including adType values that fall through the
        // when and send nothing.
        LogUtil2.logTagged("AdReportManager","adType=$adType  status=$status")
        // Maps the adType string to the numeric scene sent to sendReport: "0" to 0, "1" to 1, "2"
        // to 3, and "4" to 2. Any other value, for example "3", is only logged.
        when (adType) {
            "0" -> {
                // Splash reports are on unless SPLASH_LAZY has been stored as false, because the
                // default passed is true.
                if (TrayStorage.getInstance().getBoolean("SPLASH_LAZY", true)) {
                    // Example: reportAdStatus("0", 1) sends a map with scene=0, status=1, and
                    // empty err_code and err_msg.
                    sendReport(0, status, errorCode, errorMsg)
                }
            }
            "1" -> {
                // Express reports follow the same default-true rule, controlled by EXPRESS_LAZY.
                if (TrayStorage.getInstance().getBoolean("EXPRESS_LAZY", true)) {
                    // Scene 1 matches adType "1"; no renumbering happens here.
                    sendReport(1, status, errorCode, errorMsg)
                }
            }
            "2" -> {
                // Video reports are gated by VEDIO_LAZY; the flag name is spelled that way, so any
                // stored value must use the same key.
                if (TrayStorage.getInstance().getBoolean("VEDIO_LAZY", true)) {
                    // Example: reportAdStatus("2", 0, "E1", "timeout") sends scene=3, status=0,
                    // err_code="E1", err_msg="timeout".
                    sendReport(3, status, errorCode, errorMsg)
                }
            }
            "4" -> {
                // Full-screen reports are gated by FULL_LAZY, again with a default of true.
                if (TrayStorage.getInstance().getBoolean("FULL_LAZY", true)) {
                    // adType "4" is sent as scene 2, not 4.
                    sendReport(2, status, errorCode, errorMsg)
                }
            }
        }
    }


    // GroMore 广告状态上报
    fun reportGromoreAdStatus(
            adType: String?, adSource: String?,
            adcode: String?, adid: String?, ecpm: String?, errorCode: String?, errorMsg: String?,
            time:Long, scene:String?, remark: String?) {
        // Master gate, identical to the other SCENE_ALL_FLAG checks.
        if(!TrayStorage.getInstance().getBoolean("SCENE_ALL_FLAG", false)) return
       // Sends the literal "1" as the first argument and "0" as the second, then adType,
       // "GROMORE", and the caller's fields in order. This caller has no eventType parameter, so
       // the first slot is always "1".
       EventManager.getInstance()
           .trackAdEvent(
               "1"
               , "0", adType, "GROMORE", adSource,
               adcode, adid, ecpm, errorCode, errorMsg, time, scene, remark
           )
    }


    // 上报详细广告事件
    fun reportDetailedEvent(
            eventType: String,adSource: String, adType: String, adcode: String,
            adid: String, ecpm: String, gromoreAdSource: String, errorCode: String,
            errorMsg: String, time:Long, scene:String, remark: String
    ) {
        // All parameters are non-null Strings, so Kotlin callers must pass empty strings rather
        // than null for fields they lack.
        if(!TrayStorage.getInstance().getBoolean("SCENE_ALL_FLAG", false)) return
        // Sends the fixed "1" first, then adType, and then the caller's remaining fields in the
        // order written.
        EventManager.getInstance().trackAdEvent("1",adType,
            eventType, adSource, adcode, adid, ecpm, gromoreAdSource, errorCode, errorMsg, time, scene, remark)
    }

    // 场景事件上报，eventType 为空时不上报
    fun reportSceneEvent(
          inner: String?, time: Long, scene: String?, remark: String?, eventType: String?, error_code:String?, error_msg:String?) {
        // The try wraps the flag reads, the integer parse and the EventManager call, so a failure
        // in any of them is printed and swallowed, and the caller receives no exception.
        try {
            // Master gate with a default of false, the same as the other reporters.
            if(!TrayStorage.getInstance().getBoolean("SCENE_ALL_FLAG", false)) return
            // A null or empty eventType returns here. This also keeps the non-null assertion on
            // the next line from throwing.
            if(TextUtils.isEmpty(eventType)) return
            // 限制场景页进入产生的广告回传
            if(eventType!!.toInt() >= 10 && !TrayStorage.getInstance().getBoolean("SCENE_FLAG", true)){
                // Reached when the code is 10 or more and SCENE_FLAG is stored as false. For
                // example, "201" is dropped, while "5" would still be sent. A non-numeric
                // eventType such as "abc" makes toInt throw, and the exception goes to the catch,
                // so nothing is sent.
                return
            }
            // Here inner takes the first argument slot, "" the second, and eventType the third.
            // The ad-detail slots are blanks, followed by the error fields, time, scene and
            // remark.
            EventManager.getInstance()
                .trackAdEvent(inner, "", eventType, "", "", "", "", "", error_code, error_msg, time, scene, remark)
        } catch (e: Exception) {
            // Only the stack trace is printed; the event is lost without any retry.
            e.printStackTrace()
        }
    }

    /**
     * Convenience form for non-null arguments with no error information.
     */
    fun reportSimpleEvent(inner: String, time: Long, scene: String, remark: String, eventType: String) {
        // Delegates with empty error code and message, so all of reportSceneEvent's gates and its
        // exception handling still apply.
        reportSceneEvent(inner, time, scene, remark, eventType, "", "")
    }

    //----------------------------------------内部辅助方法---------------------------------------------------------
    private fun sendReport(scence: Int, status: Int,errorCode: String, errorMsg: String) {
        // A new map is built per call, so there is no shared state between reports.
        val map = HashMap<String, Any>()
        // The key is "scene" even though the value is the numeric ad type picked in
        // reportAdStatus.
        map["scene"] = scence
        // status is stored as a boxed Int, unchanged from the caller.
        map["status"] = status
        // Empty by default when reportAdStatus is called without an error.
        map["err_code"] = errorCode
        // Error message key pairs with err_code.
        map["err_msg"] = errorMsg
        // Uses trackEvent with a map instead of the positional trackAdEvent used by the other
        // reporters.
        EventManager.getInstance().trackEvent(map)
    }



}
