package cc.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.service.UpdateService;
import com.seltalia.beans.b.ui.activitys.MainScreen;
import com.seltalia.beans.server.CommonRoutes;
import com.seltalia.beans.server.CpdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The app update from the main screen's start: the check finds a newer version, the dialog shows it, the confirm downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class UpgradeDialogTest {

    /**
     * Held as a JUnit rule, so it wraps each test.
     */
    @Rule
    public final MainScreen screen = new MainScreen();
    private CpdServerStandIn files;

    @Before
    public void start() throws Exception {
        files = new CpdServerStandIn();
        files.start();
        // A version above the installed one makes the check find an update.
        CommonRoutes.latestVersion = "9.9.9";
        CommonRoutes.apkUrl = files.baseUrl() + "apk/update.apk";
        // This static would otherwise carry over from an earlier test, so it is reset before the
        // screen starts.
        UpdateState.dialogShown = false;
    }

    @After
    public void stop() {
        // The route state is static, so it is cleared to keep it from reaching other tests.
        CommonRoutes.latestVersion = null;
        files.stop();
    }

    /** The update dialog on screen, or null. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog is matched by its details view because other dialogs may be up. isShowing
            // skips dismissed ones.
            if (d.isShowing() && d.findViewById(R.id.tv_du_dialogdetails) != null) return d;
        }
        return null;
    }

    @Test
    public void aNewerVersionIsShownAndItsApkDownloadedAndHandedToTheInstaller() throws Exception {
        // the main screen checks for an update as it starts
        screen.start();
        MainScreen.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("新版本" + CommonRoutes.latestVersion, ((TextView) dialog.findViewById(R.id.tv_du_dialogdetails)).getText().toString());

        // Robolectric creates no service on bind: the test plays the host, which creates the
        // service, binds it with the dialog's intent and hands its binder to the dialog
        WenshuApplication app = WenshuApplication.getContext();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.new UpdateBinder());
        dialog.findViewById(R.id.btn_du_update).performClick();
        Intent bind = shadowOf(app).getNextStartedService();
        // The dialog hands the APK URL to the service under the "path" extra.
        assertEquals(CommonRoutes.apkUrl, bind.getStringExtra("path"));
        service.onBind(bind);

        // The install screen starts only after the download ends off the main thread, so this
        // polls.
        MainScreen.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getCacheDir(), "com.seltalia.beans.b.apk");
        // The cached file must match the served bytes exactly, so a truncated or altered download
        // fails.
        assertArrayEquals(CpdServerStandIn.apk("update.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // The server reports the installed version, so nothing is newer.
        CommonRoutes.latestVersion = VersionUtils.getVersionName(RuntimeEnvironment.getApplication());
        screen.start();
        // Settling first lets the check finish. Asserting at once would pass even if a dialog came
        // later.
        MainScreen.settle();
        assertNull(updateDialog());
    }
}
