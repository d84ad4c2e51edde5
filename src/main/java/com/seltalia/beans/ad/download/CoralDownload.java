/*
 * Loads reward-bearing app-download ads through ADLoader, picks one ad at random from each batch,
 * and forwards the SDK callbacks to an optional CoralDownloadListener while tracking analytics
 * events. A caller chooses the page with setHomePage, setMyPage or setWithdrawPage, attaches a
 * listener with setListener, then calls loadAd. pageType is read each time an event is tracked, so
 * it decides which per-page event name reportEvent sends. An empty batch triggers another one-ad
 * request through retryLoad, and so does a chosen ad that CoralPackageManager already holds when
 * checkRepeat is set; this repeats until requestCount passes maxRetry. When an install finishes,
 * the ad saved in adRecord is added to CoralPackageManager, which feeds later repeat checks.
 */
package com.seltalia.beans.ad.download;

import androidx.annotation.Nullable;

import cc.ads.AppConfig;
import cc.ads.JsonUtils;

import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.ad.CoralItem;
import com.seltalia.beans.ad.CoralPackageManager;
import com.seltalia.beans.app.manager.AdManager3;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.AdReportManager;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * One instance holds the state for one stream of loads. Every callback of every load started
 * through it, retries included, shares adRecord, pageType, requestCount and the listener.
 */
public final class CoralDownload {
    /**
     * Holds the title, package name and description of the ad most recently chosen by onAdLoaded
     * after the repeat check. It is a single object overwritten by each such load, and
     * onAppInstalled records whatever it holds at that moment.
     */
    private final CoralItem adRecord = new CoralItem();
    /**
     * 0:首页 1：我的  2:提现
     */
    private int pageType = 0;
    /**
     * Read once from AppConfig when the instance is built, so changing AppConfig.maxRetryCount
     * later does not affect an existing instance.
     */
    private final int maxRetry = AppConfig.maxRetryCount;
    /**
     * Incremented on every loadAd call, including retries, and reset when a load ends.
     */
    private int requestCount = 0;
    /**
     * Maps an event key plus the current pageType to one AdManager3 event name: pageType 0 picks
     * the plain name, 1 the MY_PAGE variant and 2 the WITHDRAW_PAGE variant. A key that is not
     * listed, or a pageType outside 0 to 2, tracks nothing because neither switch has a default
     * branch. For example, key SH_CMT_IMP_CLICK with pageType 2 tracks
     * EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_CLICK.
     */
    private void reportEvent(String event){
        switch (event){
            // Every case below has this same shape. A new key needs all three page variants, or
            // events from the page that lacks one are dropped without notice.
            case "SH_CMT_IMP_REQUEST":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_REQUEST.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_SHOW":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_SHOW.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_SHOW.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_SHOW.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_CLICK":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_CLICK.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_CLICK.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_CLICK.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_DOWNLOAD_START":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_START.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_DOWNLOAD_START.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_DOWNLOAD_START.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_DOWNLOAD_SUCCESS":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_SUCCESS.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_DOWNLOAD_SUCCESS.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_DOWNLOAD_SUCCESS.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_INSTALL_FINISH":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_INSTALL_FINISH.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_INSTALL_FINISH.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_INSTALL_FINISH.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_ACTIVATION":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_ACTIVATION.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_ACTIVATION.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_ACTIVATION.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_FAIL":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_FAIL.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_FAIL.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_FAIL.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_LISTFAIL":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_LISTFAIL.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_LISTFAIL.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_LISTFAIL.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_H5":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_H5.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_H5.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_H5.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_REQUEST_SUC":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_REQUEST_SUC.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_SUC.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_SUC.name());
                        break;
                }
                break;
            // The key does not match the enum stem here: SH_CMT_IMP_LIST_NULL tracks the
            // REQUEST_LIST_NULL names.
            case "SH_CMT_IMP_LIST_NULL":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_REQUEST_LIST_NULL.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_LIST_NULL.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_LIST_NULL.name());
                        break;
                }
                break;
            // Likewise SH_CMT_IMP_REPEAT tracks the REQUEST_REPEAT names, so searching tracked
            // events by the key text alone will not find these.
            case "SH_CMT_IMP_REPEAT":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_REQUEST_REPEAT.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_REQUEST_REPEAT.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_REQUEST_REPEAT.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_TASK_AVAILABLE":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_TASK_AVAILABLE.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_TASK_AVAILABLE.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_TASK_AVAILABLE.name());
                        break;
                }
                break;
            case "SH_CMT_IMP_TASK_NOT_AVAILABLE":
                switch (pageType){
                    case 0:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_TASK_NOT_AVAILABLE.name());
                        break;
                    case 1:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_MY_PAGE_TASK_NOT_AVAILABLE.name());
                        break;
                    case 2:
                        AdManager3.INSTANCE.trackEvent(AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_WITHDRAW_PAGE_TASK_NOT_AVAILABLE.name());
                        break;
                }
                break;
        }
    }
    /**
     * 登录参数，carrierType 固定为 CPD
     */
    private HashMap<String, Object> buildLoginParams() {
        // Built fresh on each call, then serialized by JsonUtils into the login_key string sent
        // with every load request.
        HashMap<String, Object> loginKeys = new HashMap<>();
        loginKeys.put("carrierType", "CPD");
        return loginKeys;
    }
    /**
     * Optional receiver of the forwarded callbacks. Every use in this class checks it for null, so
     * loads and tracking keep working without it and only the forwarding stops.
     */
    private CoralDownloadListener listener;
    /**
     * Loads already in flight still run their callbacks and track events after this call; only
     * forwarding to the listener stops.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * The page setters change pageType at once, so events from a load that began on another page
     * are tracked under the page set most recently.
     */
    public void setMyPage(){
        pageType = 1;
    }
    /**
     * Restores page type 0, which is also the field's initial value.
     */
    public void setHomePage(){
        pageType = 0;
    }

    public void setWithdrawPage() {
        pageType = 2;
    }


    /**
     * Each method is called from the matching SDK callback inside loadAd, and only while a
     * listener is set.
     */
    public interface CoralDownloadListener {
        /**
         * Receives, unchanged, the DownloadProcess that the SDK passes to the download callback.
         */
        void onDownload(DownloadProcess coralAD);
        /**
         * 广告被点击
         */
        void onClick2();

        /**
         * Called from onAppDownloading right after onClick2, so an implementation also gets a
         * click notification at the start of each download, besides the one from onAdClicked.
         */
        void onDownloading();

        /**
         * 下载完成
         */
        void onDownloaded(String title);
        /**
         * 安装完成
         */
        void onInstalled();

        void onActivated();

        /**
         * Called when the SDK reports a failure, or when the retry budget runs out on an empty
         * batch or a repeated ad.
         */
        void onLoadFail();

        /**
         * Receives a one-element list: the randomly chosen ad, or the first ad of the batch if
         * anything in selection, the repeat check or the first delivery threw.
         */
        void onLoadSuccess(List<CoralAD> adList);
    }

    /**
     * count is how many ads are asked from the SDK, while retries always ask for 1. checkRepeat
     * turns on skipping ads that CoralPackageManager already holds and is passed unchanged to
     * every retry. Every call, first or retry, raises requestCount and tracks a request event, so
     * one logical load may track several requests.
     */
    public void loadAd(int count, boolean checkRepeat) {
        // Not reset here; it is cleared only when a load ends in success or failure. If loadAd is
        // called again while an earlier load is still pending, both loads share this counter.
        requestCount++;
        reportEvent("SH_CMT_IMP_REQUEST");
        // The last argument is always the home-page request event's value, whatever pageType is;
        // only reportEvent picks per-page names.
        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAdRequest", AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_REQUEST.getValue());
        // loadAd returns at once after starting the request, and every outcome arrives through the
        // listener object passed to load.
        new ADLoader(WenshuApplication.getContext())
                // 下载类型
                .get(ADType.APP_DOWNLOAD)
                // 广告来源
                .from(ADSource.CORAL)
                // 拉取条数
                .count(count)
                // 是否带奖励
                .reward(true)
                // 自定义参数
                .with(new HashMap<String, Object>() {
                    {
                        // Sent as custom parameters with each request. account_id is read from
                        // UserManager at call time, so a retry after a user change sends the new
                        // id.
                        put("task_type", 103);
                        put("account_id", UserManager.getInstance().getUserId());
                        // login_key carries the map from buildLoginParams as a JSON string, not as
                        // a nested map.
                        put("login_key", JsonUtils.toJson(buildLoginParams()));
                    }
                })
                // 广告拉取状态监听器
                .load(new CoralADListener() {

                    /**
                     * 广告点击开始下载回调
                     * @param coralAD 下载过程
                     */
                    @Override
                    public boolean download(DownloadProcess coralAD) {
                        // Fires when the SDK starts a download from a click, after which the
                        // per-page download-start event is tracked and the process object is
                        // forwarded.
                        LogUtil2.logTagged("CoralDownload", "\u975e\u5e7f\u70b9\u901a\u7684App\u4e0b\u8f7d\u88ab\u70b9\u51fb\u89e6\u53d1----------download");
                        reportEvent("SH_CMT_IMP_DOWNLOAD_START");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "download \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_START.getValue());
                        LogUtil2.logInfo("download");
                        if(listener!=null){
                            listener.onDownload(coralAD);
                        }
                        // Returns false, like every boolean callback in this listener except the
                        // three that delegate to super.
                        return false;
                    }

                    /**
                     * 广告拉取失败回调
                     */
                    @Override
                    public void onAdFailed(ADError e) {
                        // The base handling runs first, then requestCount is cleared so the next
                        // loadAd starts with a full retry budget; SDK failures are never retried
                        // here.
                        super.onAdFailed(e);
                        requestCount = 0;
                        LogUtil2.logTagged("CoralDownload", "\u5e7f\u544a\u62c9\u53d6\u5931\u8d25----------onAdFailed");
                        LogUtil2.logInfo("onAdFailed -> " + e.description);
                        reportEvent("SH_CMT_IMP_FAIL");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAdFailed", AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_FAIL.getValue());
                        if(listener!=null){
                            listener.onLoadFail();
                        }
                    }

                    /**
                     * 广告拉取成功回调
                     */
                    @Override
                    public void onAdLoaded(List<CoralAD> adList) {
                        // Logs 0 for a null list instead of dereferencing it.
                        LogUtil2.logTagged("CoralDownload", "\u5e7f\u544a\u62c9\u53d6\u6210\u529f----------onAdLoaded -- adList.siz="+(adList == null ? 0 : adList.size()));
                        //容错判断
                        if (adList != null && adList.size() > 0) {
                            List<CoralAD> list ;
                            // Without a listener, no ad is chosen, adRecord is not updated and no
                            // repeat check runs, but the load still counts as a success below.
                            if(listener!=null){
                                try {
                                    // Picks one ad uniformly: for a batch of 3, nextInt(3) returns
                                    // 0, 1 or 2, and that ad is wrapped as the only list element.
                                    list = Collections.singletonList(adList.get(new Random().nextInt(adList.size())));
                                    if (list != null && list.size() != 0) {
                                        // Compares the chosen ad's package name, title and
                                        // description against what CoralPackageManager holds; how
                                        // the match is made is decided inside that class.
                                        boolean isRepeat = CoralPackageManager.getInstance().hasPackage(
                                                list.get(0).getPackageName(),
                                                list.get(0).getTitle(),
                                                list.get(0).getDescription());
                                        // A repeat only matters when the caller passed
                                        // checkRepeat; otherwise an already-recorded ad is
                                        // delivered like any other.
                                        if (isRepeat && checkRepeat) {
                                            reportEvent("SH_CMT_IMP_REPEAT");
                                            // requestCount is reset only when a load ends, so the
                                            // retry budget is shared by a load and its retries.
                                            // With maxRetry = 3, the first request
                                            // plus three retries are allowed (counts 1 to 4).
                                            // After that, repeats and empty lists go straight to
                                            // onLoadFail.
                                            if(requestCount<=maxRetry){
                                                // The retry asks for one ad. The return below leaves
                                                // this callback without clearing requestCount or
                                                // tracking success, so the retry's own callback
                                                // decides the outcome.
                                                retryLoad(checkRepeat);
                                            }else{
                                                // Once the budget is spent, the counter is cleared
                                                // before failure is reported, so the next fresh load
                                                // starts from zero.
                                                requestCount = 0;
                                                if(listener!=null){
                                                    listener.onLoadFail();
                                                }
                                            }
                                            return;
                                        }
                                        // Saved only for an ad that passed the repeat check or was
                                        // not checked, so onAppInstalled later records this ad.
                                        adRecord.setCoralTitle(list.get(0).getTitle());
                                        adRecord.setCoralName(list.get(0).getPackageName());
                                        adRecord.setCoralDesc(list.get(0).getDescription());
                                        LogUtil2.logTagged("CoralDownload", "\u5e7f\u544a\u62c9\u53d6\u6210\u529f----------\u4fdd\u5b58\u6570\u636e\u5230\u5f53\u524d\u5185\u5b58\u4e2d --getPackageId ="+ adRecord.getCoralName()
                                                +"\n getName="+ adRecord.getCoralTitle()
                                                +"\n getDescription="+ adRecord.getCoralDesc());
                                    }
                                    // Delivery happens inside the try, so an exception thrown by
                                    // the listener itself also lands in the catch and leads to a
                                    // second onLoadSuccess call with the first ad.
                                    listener.onLoadSuccess(list);
                                } catch (Exception e) {
                                    // The fallback ignores the random choice and the repeat check,
                                    // and adRecord keeps whatever fields were set before the
                                    // exception.
                                    listener.onLoadSuccess(Collections.singletonList(adList.get(0)));
                                }
                            }
                            // Reached after any delivery, or when there is no listener, so every
                            // success clears the retry budget.
                            requestCount = 0;
                            reportEvent("SH_CMT_IMP_REQUEST_SUC");
                        } else {
                            // Example with maxRetry 2: the first call makes requestCount 1, and an
                            // empty batch retries. The retry makes it 2 and retries again. The
                            // next call makes it 3, which exceeds 2, so the counter is cleared and
                            // onLoadFail is called.
                            reportEvent("SH_CMT_IMP_LIST_NULL");
                            if(requestCount<=maxRetry){
                                retryLoad(checkRepeat);
                            }else{
                                requestCount = 0;
                                if(listener!=null){
                                    listener.onLoadFail();
                                }
                            }
                            // This report uses the LISTFAIL value after the per-page LIST_NULL
                            // event, and it runs whether a retry was started or the load failed.
                            AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAdLoaded list", AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_LISTFAIL.getValue());
                        }
                    }

                    /**
                     * 任务拉取成功回调
                     */
                    @Override
                    public boolean onTaskAvailable(RewardTask reward) {
                        LogUtil2.logTagged("CoralDownload", "\u4efb\u52a1\u62c9\u53d6\u6210\u529f----------onTaskAvailable");
                        // Only tracks the event; the listener is not told, and the return value
                        // comes from the base class.
                        reportEvent("SH_CMT_IMP_TASK_AVAILABLE");
                        return super.onTaskAvailable(reward);
                    }

                    /**
                     * 任务拉取失败回调
                     */
                    @Override
                    public boolean onTaskNotAvailable(int errCode, ADError e) {
                        LogUtil2.logTagged("CoralDownload", "\u4efb\u52a1\u62c9\u53d6\u5931\u8d25----------onTaskNotAvailable");
                        reportEvent("SH_CMT_IMP_TASK_NOT_AVAILABLE");
                        return super.onTaskNotAvailable(errCode, e);
                    }

                    /**
                     * 跳转H5回调
                     */
                    @Override
                    public boolean openH5(CoralAD coralAD, String url) {
                        // As with the task callbacks, only tracking happens here and the base
                        // class decides the result.
                        LogUtil2.logTagged("CoralDownload", "\u8df3\u8f6ch5----------openH5");
                        reportEvent("SH_CMT_IMP_H5");
                        return super.openH5(coralAD, url);
                    }

                    /**
                     * App广告点击回调
                     */
                    @Override
                    public boolean onAdClicked(@Nullable CoralAD coralAD) {
                        LogUtil2.logTagged("CoralDownload", "\u5e7f\u544a\u88ab\u70b9\u51fb----------onAdClicked");
                        // A click is tracked twice: once through reportEvent with the per-page
                        // name, and once through the simple report, whose message text includes
                        // pageType.
                        reportEvent("SH_CMT_IMP_CLICK");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAdClicked \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_CLICK.getValue());
                        LogUtil2.logInfo("onAdClicked");
                        if(listener!=null){
                            listener.onClick2();
                        }
                        return false;
                    }

                    /**
                     * App广告展示回调
                     */
                    @Override
                    public boolean onAdShow(@Nullable CoralAD coralAD) {
                        // A show is tracked but not forwarded, because CoralDownloadListener has
                        // no show method.
                        LogUtil2.logTagged("CoralDownload", "\u5e7f\u544a\u5df2\u663e\u793a----------onAdShow");
                        reportEvent("SH_CMT_IMP_SHOW");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAdShow  \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_SHOW.getValue());
                        LogUtil2.logInfo("onAdShow");
                        return false;
                    }

                    /**
                     * App打开激活回调
                     */
                    @Override
                    public boolean onAppActivated(CoralAD coralAD, String title, String packageName) {
                        // Forwarded as onActivated without the title or packageName arguments.
                        LogUtil2.logTagged("CoralDownload", "App\u5df2\u6253\u5f00\u6fc0\u6d3b----------onAppActivated");
                        reportEvent("SH_CMT_IMP_ACTIVATION");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAppActivated \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_ACTIVATION.getValue());
                        LogUtil2.logInfo("onAppActivated");
                        if(listener!=null){
                            listener.onActivated();
                        }
                        return false;
                    }

                    /**
                     * App下载完成回调
                     */
                    @Override
                    public boolean onAppDownloaded(@Nullable CoralAD coralAD, @Nullable String packageName, @Nullable String appName) {
                        // Only appName reaches the listener, and it may be null since the
                        // parameter is marked Nullable.
                        LogUtil2.logTagged("CoralDownload", "App\u4e0b\u8f7d\u5b8c\u6210----------onAppDownloaded");
                        reportEvent("SH_CMT_IMP_DOWNLOAD_SUCCESS");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAppDownloaded \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_DOWNLOAD_SUCCESS.getValue());
                        LogUtil2.logInfo("onAppDownloaded");
                        if(listener!=null){
                            listener.onDownloaded(appName);
                        }
                        return false;
                    }

                    /**
                     * App开始下载回调
                     */
                    @Override
                    public boolean onAppDownloading(@Nullable CoralAD coralAD, @Nullable String packageName) {
                        // No analytics event is tracked here; the listener gets onClick2 followed
                        // by onDownloading, in that order.
                        LogUtil2.logTagged("CoralDownload", "App\u5f00\u59cb\u4e0b\u8f7d----------onAppDownloading");
                        LogUtil2.logInfo("onAppDownloading");
                        if(listener!=null){
                            listener.onClick2();
                            listener.onDownloading();
                        }
                        return false;
                    }


                    /**
                     * App安装完成回调
                     */
                    @Override
                    public boolean onAppInstalled(@Nullable CoralAD coralAD, @Nullable String packageName, @Nullable String appName) {
                        LogUtil2.logTagged("CoralDownload", "App\u5df2\u5b89\u88c5----------onAppInstalled");
                        LogUtil2.logTagged("CoralDownload", " getPackageId =" + adRecord.getCoralName()
                                + "\n getName=" + adRecord.getCoralTitle()
                                + "\n getDescription=" + adRecord.getCoralDesc());
                        LogUtil2.logInfo("onAppInstalled");
                        // 记录已安装的广告应用，用于之后的重复判断
                        CoralPackageManager.getInstance().addPackage(adRecord);
                        reportEvent("SH_CMT_IMP_INSTALL_FINISH");
                        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SH", "onAppInstalled \u662f\u5426\u662f\u6211\u7684\u9875\u9762 "+pageType, AdReportManager.EventType.EVENT_TYPE_SH_CMT_IMP_INSTALL_FINISH.getValue());
                        if(listener!=null){
                            listener.onInstalled();
                        }
                        return false;
                    }
                });
    }

    /**
     * Always requests one ad and keeps the caller's checkRepeat. A direct call also raises
     * requestCount and so uses up part of the shared retry budget.
     */
    public void retryLoad(boolean b) {
        loadAd(1,b);
    }

    /**
     * Replaces any earlier listener and returns this so that setup calls can be chained, for
     * example new CoralDownload().setListener(l).loadAd(3, true).
     */
    public CoralDownload setListener(CoralDownloadListener coralDownloadListener) {
        this.listener = coralDownloadListener;
        return this;
    }
}
