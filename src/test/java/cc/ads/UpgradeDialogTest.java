package cc.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.service.UpdateService;
import com.seltalia.beans.b.ui.activitys.FeedbackActivity;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.CommonRoutes;
import com.seltalia.beans.server.CpdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The app update: the check finds a newer version, the dialog shows it, the confirm downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class UpgradeDialogTest {

    private BackendStandIn backend;
    private CpdServerStandIn files;
    private Activity screen;

    @Before
    public void start() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        files = new CpdServerStandIn();
        files.start();
        System.setProperty("api.base.url", backend.baseUrl());
        CommonRoutes.apkUrl = files.baseUrl() + "apk/update.apk";
        UpdateState.dialogShown = false;
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void stop() {
        CommonRoutes.latestVersion = "9.9.9";
        System.clearProperty("api.base.url");
        backend.stop();
        files.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aNewerVersionIsShownAndItsApkDownloadedAndHandedToTheInstaller() throws Exception {
        new UpgradeDialog().checkUpdate(screen);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本" + CommonRoutes.latestVersion, ((TextView) dialog.findViewById(R.id.tv_du_dialogdetails)).getText().toString());

        // Robolectric creates no service on bind: the test plays the host, which creates the
        // service, binds it with the dialog's intent and hands its binder to the dialog
        WenshuApplication app = WenshuApplication.getContext();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.new UpdateBinder());
        dialog.findViewById(R.id.btn_du_update).performClick();
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(CommonRoutes.apkUrl, bind.getStringExtra("path"));
        service.onBind(bind);

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getCacheDir(), "com.seltalia.beans.b.apk");
        assertArrayEquals(CpdServerStandIn.apk("update.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        CommonRoutes.latestVersion = VersionUtils.getVersionName(screen);
        new UpgradeDialog().checkUpdate(screen);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
