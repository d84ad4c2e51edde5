/*
 * Asks the server whether a newer version exists and shows an upgrade dialog for the first listed
 * upgrade. checkUpdate sends the platform and version, and on a status-200 reply handleVersion
 * shows the dialog only while the static UpdateState.dialogShown flag is clear. The dialog's
 * button either opens the link in a viewer activity or binds a download service, whose callbacks
 * update the progressBar and updateButton fields. release unsubscribes and drops the held
 * references.
 */
package cc.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.Version;
import com.seltalia.beans.b.service.UpdateService;
import com.seltalia.beans.app.utils.ToastUtils;
import com.seltalia.library.net.neterror.BaseSubscriber;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 升级应用的对话框
 */
public class UpgradeDialog {
    /**
     * Kept so that release can cancel an in-flight version check.
     */
    private rx.Subscription subscription;
    private AlertDialog updateDialog;
    private ApiService3 apiService;
    private WenshuApplication app;
    private String currentVersion;
    private Activity activity;
    /**
     * Assigned in showUpdateDialog and read later by the service progress callbacks, which
     * null-check them.
     */
    ProgressBar progressBar;
    Button updateButton;

    private UpdateService updateService;
    /**
     * Once the service is bound, its listener drives the dialog: progress fills the bar, both
     * reaching 100 and onFinish enable the button, and onFinish also sets the text 立即安装, which the
     * forced-update click handler checks for.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpdateService.UpdateBinder updateBinder = (UpdateService.UpdateBinder) service;
            updateService = updateBinder.getService();
            updateService.setProgressListener(new UpdateService.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                        if (updateButton != null && progress == 100) {
                            updateButton.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (updateButton != null) {
                        updateButton.setEnabled(true);
                        updateButton.setText("立即安装");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 释放资源
     */
    public void release() {
        // Unsubscribing stops a pending reply from reaching onNext, and the nulled app and
        // activity make openOrDownload return early; the dialog itself is not dismissed here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.apiService = null;
        this.activity = null;
        this.app = null;
        this.updateService = null;
        this.serviceConnection = null;
    }

    /**
     * 检测版本更新
     *
     * @param activity 一个基础对象
     */
    public void checkUpdate(Activity activity) {
        // A null activity does nothing; otherwise the activity, application and version name are
        // refreshed on every call, even when a dialog is already showing.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.app = (WenshuApplication) activity.getApplication();
        currentVersion = VersionUtils.getVersionName(app);
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        app = (WenshuApplication) activity.getApplication();
        apiService = app.getRequestHelper();
        HashMap<String, Object> map = new HashMap<>();
        // The request parameters are the platform and the installed version name.
        map.put("platform", "android");
        map.put("version", currentVersion);
        // The request runs on the application's IO scheduler and the result arrives on the main
        // thread, where the dialog can be built; failures and completion are ignored.
        subscription = apiService.checkUpgrade(map)
                .observeOn(SchedulerUtils.mainThread())
                .subscribeOn(app.getIoScheduler())
                .subscribe(new BaseSubscriber<BaseResponse<Version>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(com.seltalia.library.net.neterror.Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<Version> versionBaseResponse) {
                        // Checks the activity passed to checkUpdate, so a reply that comes after
                        // it starts finishing shows nothing.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Only status 200 with non-null data goes on; any other reply is dropped
                        // silently.
                        if (versionBaseResponse.getStatus() == 200) {
                            Version versionData = versionBaseResponse.getData();
                            if (versionData != null) {
                                handleVersion(versionData);
                            }
                        }
                    }
                });
    }

    private void handleVersion(Version versionData) {
        LinkedList<Version.UpgradesBean> versionDataUpgrades = versionData.getUpgrades();
        // 升级框已弹出过时不再重复弹出
        if ( UpdateState.dialogShown) {
            return;
        }
        // Only the first entry of a non-empty list is shown, always with hasUrl true. The flag is
        // static, so other instances also skip while it is set.
        if (versionDataUpgrades != null && !versionDataUpgrades.isEmpty()) {
            showUpdateDialog(versionDataUpgrades.getFirst(), versionData.isForceUpgrade(), true);
            UpdateState.dialogShown = true;
        }
    }

    /**
     * With hasUrl, a toast is shown if a service named after the package plus
     * .service.UpdateService is running; otherwise the update service is bound with
     * BIND_AUTO_CREATE and gets the URL as path and a fixed package string as app_name. Without
     * hasUrl, the URL opens through a VIEW intent.
     */
    private void openOrDownload(String url, boolean hasUrl) {
        if (app == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (hasUrl) {
            if (ServiceChecker.isServiceRunning(app, app.getPackageName() + ".service.UpdateService")) {
                ToastUtils.show(WenshuApplication.getContext(), "app正在后台下载，可以在通知栏中查看下载进度");
            } else {
                Context applicationContext = app.getApplicationContext();
                Intent intent = new Intent(applicationContext, UpdateService.class);
                intent.putExtra("path", url);
                intent.putExtra("app_name", "com.seltalia.beans.b");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Bound through the application context; onServiceConnected then installs the
                // progress listener.
                applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                ToastUtils.show(WenshuApplication.getContext(), "正在后台更新中...");
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }

    /**
     * 显示对话框
     */
    private void showUpdateDialog(final Version.UpgradesBean upgradesBean, boolean isForce, boolean hasUrl) {
        if (activity == null) {
            return;
        }
        String msg = upgradesBean.getUpdatemsg();
        // An empty message falls back to a default text; otherwise each literal backslash-n pair
        // from the server becomes a real line break.
        if (TextUtils.isEmpty(msg)) {
            msg = "请更新至最新版本，以便我们为您提供更良好的体验";
        } else {
            msg = msg.replace("\\n", "\n");
        }
        final String url;
        // With hasUrl false, a fixed download address is used instead of the entry's URL.
        if (hasUrl) {
            url = upgradesBean.getUrl();
        } else {
            url = "https://files.example/pkg/app.apk";
        }
        View updateDialogView = View.inflate(activity, R.layout.view_dialog_update, null);
        updateDialog = new AlertDialog.Builder(activity, R.style.notice_dialog).create();
        updateDialog.setView(updateDialogView);
        progressBar = updateDialogView.findViewById(R.id.pb_du_updating);
        TextView tv_detail = updateDialogView.findViewById(R.id.tv_du_dialogdetails);
        updateButton = updateDialogView.findViewById(R.id.btn_du_update);
        ImageView iv_close = updateDialogView.findViewById(R.id.iv_dilog_know);
        tv_detail.setMovementMethod(new ScrollingMovementMethod());
        tv_detail.setText(msg);
        // Optional upgrade: the close icon only dismisses, while the update button dismisses,
        // clears the shared flag and then opens or downloads. Closing any other way leaves the
        // flag set, so later checks in this process do not show the dialog again.
        if (!isForce) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                        UpdateState.dialogShown = false;
                    }
                    if (ChannelUtils.isValidUrl(url)) {
                        openOrDownload(url, hasUrl);
                    } else {
                        ToastUtils.show(app.getApplicationContext(),"升级地址有误，请联系管理员！");
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
            });
        } else {
            // Forced upgrade: the close icon is hidden, and neither a touch outside nor the back
            // key can dismiss, so the button is the only way forward.
            iv_close.setVisibility(View.GONE);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once onFinish has set this text, a click installs the downloaded package;
                    // with no bound service it shows a failure toast and ends the process with
                    // System.exit(0).
                    if (TextUtils.equals(updateButton.getText(), "立即安装")) {
                        if (updateService != null) {
                            updateService.installDownloadedApk();
                        } else {
                            ToastUtils.show(app.getApplicationContext(),"安装失败！");
                            System.exit(0);
                        }
                        return;
                    }
                    if (ChannelUtils.isValidUrl(url)) {
                        openOrDownload(url, hasUrl);
                        // Kept disabled while the service downloads; the progress callbacks enable
                        // it again.
                        if (hasUrl) {
                            updateButton.setEnabled(false);
                        }
                    } else {
                        ToastUtils.show(app.getApplicationContext(),"升级地址有误，请联系管理员！");
                    }
                }
            });
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so the dialog stays; other keys pass
                    // through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        updateDialog.show();

    }
}
