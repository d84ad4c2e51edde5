package com.obrevel.sdk.cpl_task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.download.TopApplicationScanService;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A CPL task from the home list: its requirements and reward tabs, the download button grabs the
 * task and fetches the stand-in's APK (in ranged blocks, byte for byte), the install broadcast turns the button to "打开" (which
 * opens the app and starts the scan), and the feedback page sends its form to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CPLTaskDetailsActivityTest extends ObrevelStandInCase {
    /**
     * The package that install() registers and the install broadcast names. The started activity
     * is checked against it.
     */
    private static final String PACKAGE = "com.example.dragon";

    @Test
    public void detailDownloadInstallOpenAndFeedback() throws Exception {
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        waitFor("home loaded", () -> home.cplTaskAdapter.tasks != null);
        // Position 1 of the home list is taken to be CPL task c1.
        home.cplTaskAdapter.getView(1, null, home.listView).performClick();
        CPLTaskDetailsActivity detail = next(home, CPLTaskDetailsActivity.class);
        waitFor("detail loaded", () -> detail.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("下载并注册Dragon Quest，角色达到指定等级", detail.operationTv.getText().toString());
        // One reward row shows at first. The normal-reward tab lists two.
        assertEquals(1, detail.rewardRecycler.getAdapter().getItemCount());
        detail.normalRewardButton.performClick();
        assertEquals(2, detail.rewardRecycler.getAdapter().getItemCount());
        assertEquals("开始赚钱", detail.downloadBtn.getText().toString());

        detail.downloadBtn.performClick();
        waitFor("apk downloaded", () -> "安装赚钱".equals(detail.downloadBtn.getText().toString()));
        // Status 1 marks the task grabbed on the backend.
        assertEquals(1, backend.tasks.get("c1").status);
        // The saved file must equal the served APK byte for byte, so a ranged block written at the
        // wrong offset fails here.
        assertArrayEquals(backend.apk, java.nio.file.Files.readAllBytes(new File(detail.downloadTask.filePath).toPath()));

        // The package is registered before the broadcast, so it is present when the broadcast is
        // handled and the click can resolve a launch activity.
        install();
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_PACKAGE_ADDED carries the package as a package: URI, the way the system sends it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        waitFor("button opens the app", () -> "打开".equals(detail.downloadBtn.getText().toString()));
        detail.downloadBtn.performClick();
        // The app's activity is started before the scan service. Each getNext call takes one off
        // the queue, so the order of these two checks matters.
        assertEquals(PACKAGE, shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(TopApplicationScanService.class.getName(), shadowOf(detail).getNextStartedService().getComponent().getClassName());

        // startTask is called on the presenter directly. That call brings up the feedback entry.
        detail.presenter.startTask("c1");
        waitFor("feedback offered", () -> detail.feedbackLayout.getVisibility() == View.VISIBLE);
        detail.feedbackLayout.performClick();
        CplFeedbackActivity feedback = next(detail, CplFeedbackActivity.class);
        waitFor("feedback form", () -> feedback.accountEdit != null);
        feedback.accountEdit.setText("dragon-42");
        feedback.secondOption.performClick();
        pickImage(feedback, feedback.sampleHolders.get(0).chosenView, true);
        submitButton(feedback).performClick();
        // feedbackState turns 1 once the form arrives. It carries one picked image.
        waitFor("feedback sent", () -> backend.feedbackState == 1);
        assertEquals("dragon-42", backend.feedbackAccount);
        assertEquals(1, backend.feedbackImages);
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PACKAGE;
        launcher.activityInfo.name = PACKAGE + ".MainActivity";
        // getLaunchIntentForPackage looks for a CATEGORY_INFO activity before a CATEGORY_LAUNCHER
        // one, so the same activity is registered under both.
        for (String category : new String[]{Intent.CATEGORY_INFO, Intent.CATEGORY_LAUNCHER}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(PACKAGE), launcher);
        }
    }

    /**
     * The submit button is the last Button child of the content layout, so the search runs from
     * the end. With no Button the test fails.
     */
    private static Button submitButton(CplFeedbackActivity feedback) {
        ViewGroup content = feedback.contentLayout;
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof Button) {
                return (Button) content.getChildAt(i);
            }
        }
        throw new AssertionError("no submit button");
    }
}
