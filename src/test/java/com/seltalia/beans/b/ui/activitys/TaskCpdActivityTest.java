package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.ads.AppConfig;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.common.watch.InstallService;
import com.seltalia.beans.b.ui.fragment.TaskCpdFragment;
import com.seltalia.beans.b.ui.fragment.TaskCpdHistoryFragment;
import com.seltalia.beans.b.ui.widgets.TaskCpdDialog;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.RewardRoutes;
import com.seltalia.beans.server.ServerSetting;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The try-play tasks as the turntable opens them: the day's grid from the CPD server, a task played and claimed, and the history tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class TaskCpdActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Rule
    public final ServerSetting<CpdServerStandIn> cpd = new ServerSetting<>("cpd.base.url", new CpdServerStandIn());

    private static RecyclerView list(TaskCpdActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recy_task);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void theGridLoadsTheTryPlayAppsAndTheHistoryListsTheInstalledOnes() throws Exception {
        AppConfig.cpdHistoryEnabled = true;
        PackageInfo installed = new PackageInfo();
        installed.packageName = CpdServerStandIn.APPS[0][0];
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        TaskCpdActivity screen = Robolectric.buildActivity(TaskCpdActivity.class).setup().get();
        RecyclerView grid = list(screen, TaskCpdFragment.class);
        // an app already installed is not offered again
        int offered = CpdServerStandIn.APPS.length - 1;
        SignedInBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == offered);
        assertEquals(offered, grid.getAdapter().getItemCount());

        ((ViewPager) screen.findViewById(R.id.vpTaskCpd)).setCurrentItem(1);
        RecyclerView history = list(screen, TaskCpdHistoryFragment.class);
        SignedInBackend.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);

        assertEquals(1, history.getAdapter().getItemCount());
    }

    private static void tapTask(RecyclerView grid, int row) {
        // a frame passes, so the grid lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTaskIsDownloadedInstalledPlayedForItsTimeAndClaimed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has granted usage access and lets the app install APKs
        TryPlayDevice.grantUsageAccess();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        int coinsBefore = backend.coins();
        String pkg = CpdServerStandIn.APPS[0][0];

        ActivityController<TaskCpdActivity> controller = Robolectric.buildActivity(TaskCpdActivity.class).setup();
        TaskCpdActivity screen = controller.get();
        RecyclerView grid = list(screen, TaskCpdFragment.class);
        // the grid is built once every answer is in, and then reports its apps shown
        SignedInBackend.waitFor(() -> cpd.server.trackerHits.contains("show?app=" + CpdServerStandIn.APPS[1][0]));
        assertEquals(CpdServerStandIn.APPS.length, grid.getAdapter().getItemCount());
        tapTask(grid, 0);
        // the row is headed by the material's title, not its description
        assertEquals(CpdServerStandIn.APPS[0][1], ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_title)).getText().toString());
        TaskCpdDialog dialog = (TaskCpdDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载并试玩" + RewardRoutes.CPD_SECONDS + "秒", ((TextView) dialog.findViewById(R.id.dialog_tv_text1)).getText().toString());

        // the APK is fetched from the CPD server and handed to the installer
        dialog.findViewById(R.id.dialog_btn_download).performClick();
        File apk = new File(app.getExternalFilesDir("apk"), pkg + ".apk");
        SignedInBackend.waitFor(() -> cpd.server.trackerHits.contains("download_finish?app=" + pkg));
        assertArrayEquals(CpdServerStandIn.apk(pkg + ".apk"), Files.readAllBytes(apk.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // the installer installs it and the system announces the new package
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(InstallService.class.getName(), watch.getComponent().getClassName());
        Robolectric.buildService(InstallService.class, watch).create();
        ComponentName launcher = TryPlayDevice.install(pkg);

        // the task now opens the app; the user plays it for the time the page asks, then comes back
        tapTask(grid, 0);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        controller.pause().stop();
        TryPlayDevice.play(pkg, RewardRoutes.CPD_SECONDS);
        controller.restart().resume();
        SignedInBackend.waitFor(() -> cpd.server.trackerHits.contains("activation?app=" + pkg));
        assertTrue(cpd.server.trackerHits.contains("activation?app=" + pkg));

        // the claim opens the award popup, which credits the task's coins at the backend
        tapTask(grid, 0);
        Intent award = shadowOf(screen).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("CPD_SYD", award.getStringExtra("main_carrier_type"));
        Robolectric.buildActivity(AwardActivity.class, award).setup();
        int credited = coinsBefore + RewardRoutes.TASK_COINS.get("CPD_SYD");
        SignedInBackend.waitFor(() -> backend.coins() == credited);
        assertEquals(credited, backend.coins());
    }
}
