package com.seltalia.beans.ad.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cc.ads.DeviceInfo;
import cc.ads.TaskPresenter2;
import cc.ads.TaskView;

import com.seltalia.beans.app.manager.AdManager3;
import com.seltalia.beans.app.utils.ConfigPrefs;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.CpdBean;
import com.seltalia.beans.b.mvp.model.CpdModelBean;
import com.seltalia.beans.b.mvp.model.TzTaskBean;
import com.seltalia.tanzhi.AdReportManager;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the CPD try-play tasks a screen offers: SH tasks are Coral download ads (CoralDownload),
 * SYD tasks come from the external CPD ad server (TaskPresenter2.requestCpd). Once every load has
 * answered, the listener gets the tasks, at most showMax of them. The download, install and
 * activation of an SH task reach the listener as they happen; reportTracker sends an SYD task's
 * tracker event.
 */
public class CpdHelper implements TaskView, CoralDownload.CoralDownloadListener {

    /** What a screen hears from CpdHelper (and from TaskLoader, which loads through it). */
    public interface CpdListener {
        void onFakeListLoaded(List<TzTaskBean> fakeList);

        void onGdtDownloadStart();

        void onDownloadProcess(DownloadProcess process);

        void onGdtDownloaded(String filePath);

        void onGdtInstalled();

        void onGdtActive();
    }

    private final TaskPresenter2 presenter = new TaskPresenter2();
    private final CoralDownload coralDownload = new CoralDownload();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TzTaskBean> tasks = new ArrayList<>();
    private CpdListener cpdListener;
    private int showMax;
    private int shCoin;
    private int sydCoin;
    private int pending;
    private boolean destroyed;

    public CpdHelper() {
        presenter.attachView(this);
        coralDownload.setListener(this);
    }

    public CpdListener getCpdListener() {
        return cpdListener;
    }

    public void setCpdListener(CpdListener cpdListener) {
        this.cpdListener = cpdListener;
    }

    public void load2(int showMax, int shCoin, int surSh, int sydCoin, int surSyd) {
        load2(showMax, shCoin, surSh, sydCoin, surSyd, true);
    }

    /**
     * Asks for surSh SH tasks (one Coral load; checkRepeat skips apps already installed through
     * an earlier task) and surSyd SYD tasks (one server request each). The list goes to the
     * listener on the main thread, so a listener set right after this call still gets it.
     */
    public void load2(int showMax, int shCoin, int surSh, int sydCoin, int surSyd, boolean checkRepeat) {
        this.showMax = showMax;
        this.shCoin = shCoin;
        this.sydCoin = sydCoin;
        tasks.clear();
        // One Coral load covers all SH tasks, and each SYD request adds one. For example, surSh 3
        // and surSyd 2 give 3. Counts of zero or less add nothing.
        pending = (surSh > 0 ? 1 : 0) + Math.max(surSyd, 0);
        if (pending == 0) {
            // Posted, not called, so the listener hears of the empty list after this call returns,
            // just as it would for a loaded list.
            mainHandler.post(this::deliver);
            return;
        }
        if (surSh > 0) {
            coralDownload.loadAd(surSh, checkRepeat);
        }
        // A missing IP is sent as an empty string.
        String ip = ConfigPrefs.getInstance().getString("out_net_ip");
        for (int i = 0; i < surSyd; i++) {
            presenter.requestCpd(ip == null ? "" : ip);
        }
    }

    /** The Coral loads are reported as made on the "my" page. */
    public void pause() {
        coralDownload.setMyPage();
    }

    /** The Coral loads are reported as made on the withdraw page. */
    public void stop() {
        coralDownload.setWithdrawPage();
    }

    /** The Coral loads are reported as made on the home page (the default). */
    public void resume() {
        coralDownload.setHomePage();
    }

    /** Nothing reaches the listener after this. */
    public void destroy() {
        // Answers that arrive later still count down pending. deliver then returns at once because
        // destroyed is set.
        destroyed = true;
        cpdListener = null;
        coralDownload.clearListener();
        // Drops a deliver that is already posted.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends one SYD event: the app's own event report, then every tracker URL the CPD server gave
     * for it. event is one of SYD_CMT_IMP_SHOW, _CLICK, _DOWNLOAD_START, _DOWNLOAD_SUCCESS,
     * _INSTALL_START, _INSTALL_FINISH, _ACTIVATION.
     */
    public void reportTracker(CpdModelBean.DataBean.MaterialsBean.TrackerBean tracker, String event) {
        if (tracker == null) {
            return;
        }
        // event must name an EventType without its prefix. For example, SYD_CMT_IMP_SHOW becomes
        // EVENT_TYPE_SYD_CMT_IMP_SHOW. Any other name makes valueOf throw
        // IllegalArgumentException.
        AdReportManager.EventType type = AdReportManager.EventType.valueOf("EVENT_TYPE_" + event);
        AdManager3.INSTANCE.trackEvent(type.name());
        AdReportManager.INSTANCE.reportSimpleEvent("1", System.currentTimeMillis(), "CPD_SYD", event, type.getValue());
        List<String> urls = trackerUrls(tracker, event);
        // The tracker may hold no list for the event. Then only the app's own report is sent.
        if (urls != null) {
            for (String url : urls) {
                presenter.loadUrl(url);
            }
        }
    }

    private static List<String> trackerUrls(CpdModelBean.DataBean.MaterialsBean.TrackerBean tracker, String event) {
        switch (event) {
            case "SYD_CMT_IMP_SHOW":
                return tracker.getShow();
            case "SYD_CMT_IMP_CLICK":
                return tracker.getClikc();
            case "SYD_CMT_IMP_DOWNLOAD_START":
                return tracker.getDownload_start();
            case "SYD_CMT_IMP_DOWNLOAD_SUCCESS":
                return tracker.getDownload_finish();
            case "SYD_CMT_IMP_INSTALL_START":
                return tracker.getInstall_start();
            case "SYD_CMT_IMP_INSTALL_FINISH":
                return tracker.getInstall_finish();
            case "SYD_CMT_IMP_ACTIVATION":
                return tracker.getActivation();
            default:
                return Collections.emptyList();
        }
    }

    private void loadDone() {
        // Every answer counts down once, success or fail. The list goes out when the last one has
        // answered.
        if (--pending == 0) {
            // deliver always runs on the main thread, whatever thread the last answer came on.
            mainHandler.post(this::deliver);
        }
    }

    private void deliver() {
        if (destroyed || cpdListener == null) {
            return;
        }
        // Sends a copy of the first showMax tasks in arrival order. For example, showMax 3 with 5
        // tasks gives 3, and showMax 0 or less gives an empty list.
        cpdListener.onFakeListLoaded(new ArrayList<>(tasks.subList(0, Math.min(Math.max(showMax, 0), tasks.size()))));
    }

    // SYD answers (TaskPresenter2)

    @Override
    public void getCpdModelSuc(CpdModelBean.DataBean dataBean) {
        List<CpdModelBean.DataBean.MaterialsBean> materials = dataBean.getMaterials();
        if (materials != null) {
            for (CpdModelBean.DataBean.MaterialsBean data : materials) {
                // Installing and tracking both need the package and the download URL; an app the
                // user already has is no task.
                if (TextUtils.isEmpty(data.getApp_apk_name()) || TextUtils.isEmpty(data.getApp_url())
                        || DeviceInfo.Companion.getInstance().isUserAppInstalled(data.getApp_apk_name())) {
                    continue;
                }
                // The SYD task carries sydCoin, and false here against true for Coral ads.
                TzTaskBean task = new TzTaskBean(data.getIcons(), data.getTitle(), data.getDescription(), false,
                        sydCoin, 0, data.getApp_apk_name());
                task.setApp_url(data.getApp_url());
                task.setTrackerBean(data.getTracker());
                tasks.add(task);
            }
        }
        loadDone();
    }

    @Override
    public void getCpdModelFail() {
        loadDone();
    }

    /**
     * Left empty: SYD tasks arrive through getCpdModelSuc.
     */
    @Override
    public void getCpdSuc(CpdBean datas) {
    }

    // SH answers and download steps (CoralDownload)

    @Override
    public void onLoadSuccess(List<CoralAD> adList) {
        for (CoralAD ad : adList) {
            TzTaskBean task = new TzTaskBean(ad.getIcon(), ad.getTitle(), ad.getDescription(), true,
                    shCoin, 0, ad.getPackageName());
            task.setCoralAd(ad);
            tasks.add(task);
        }
        loadDone();
    }

    @Override
    public void onLoadFail() {
        loadDone();
    }

    @Override
    public void onDownload(DownloadProcess process) {
        // Download steps are passed on as they come, on the thread CoralDownload calls from. After
        // destroy the listener is null, so they stop here.
        if (cpdListener != null) cpdListener.onDownloadProcess(process);
    }

    @Override
    public void onClick2() {
    }

    @Override
    public void onDownloading() {
        if (cpdListener != null) cpdListener.onGdtDownloadStart();
    }

    @Override
    public void onDownloaded(String title) {
        if (cpdListener != null) cpdListener.onGdtDownloaded(title);
    }

    @Override
    public void onInstalled() {
        if (cpdListener != null) cpdListener.onGdtInstalled();
    }

    @Override
    public void onActivated() {
        if (cpdListener != null) cpdListener.onGdtActive();
    }

    // BaseView: the helper has no screen of its own

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public WenshuApplication getBaseApplication() {
        return WenshuApplication.getContext();
    }
}
