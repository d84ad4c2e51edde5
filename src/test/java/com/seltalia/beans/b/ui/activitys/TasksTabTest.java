package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.common.watch.InAppInstallService;
import com.seltalia.beans.b.common.watch.InstallService;
import com.seltalia.beans.b.ui.fragment.TasksFragment;
import com.seltalia.beans.b.ui.widgets.NewPeopleDialog;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.ObrevelBackendStandIn;
import com.seltalia.beans.server.MainRoutes;
import com.seltalia.beans.server.RewardRoutes;
import com.tz.sdk.core.ui.ADContainer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tasks tab: the hot task card, the station list's download → install → reward, the try-play hot task, the task SDK's entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class TasksTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    private MainActivity openTasksTab() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_two).performClick();
        MainScreen.waitFor(() -> rows(main).getChildCount() == 2);
        return main;
    }

    private static RecyclerView rows(MainActivity main) {
        return main.findViewById(R.id.recy_tasks);
    }

    private static TextView button(MainActivity main, int row) {
        return rows(main).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_task);
    }

    @Test
    public void theHotTaskCardOpensItsTask() throws Exception {
        MainActivity main = openTasksTab();
        // the welfare tab's rows hold views of the same ids: look inside the tasks tab
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TasksFragment).findFirst().get().requireView();
        assertEquals("幸运大转盘", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+200金币", ((TextView) tab.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("0/1", ((TextView) tab.findViewById(R.id.item_task_progress)).getText().toString());

        tab.findViewById(R.id.tv_todo_task).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRAGMENT_TAG_FOUR", next.getStringExtra("type"));
    }

    @Test
    public void aStationDownloadIsWatchedUntilInstalledAndThenRewarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TryPlayDevice.grantUsageAccess();
        MainActivity main = openTasksTab();
        assertEquals("去下载", button(main, 0).getText().toString());

        button(main, 0).performClick();
        MainScreen.settle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InstallService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(InstallService.class, service).create();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.station")));
        MainScreen.waitFor(() -> "领取奖励".contentEquals(button(main, 0).getText()));
        assertEquals("领取奖励", button(main, 0).getText().toString());

        int coinsBefore = coins();
        button(main, 0).performClick();
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("FIRSTDOWNLOADS", award.getStringExtra("main_carrier_type"));
        assertEquals("st-1", award.getStringExtra("main_extra_id"));

        // the award popup credits the station's coins at the backend
        Robolectric.buildActivity(AwardActivity.class, award).setup();
        int credited = coinsBefore + MainRoutes.STATION_COINS.get("st-1");
        MainScreen.waitFor(() -> coins() == credited);
        assertEquals(credited, coins());
    }

    @Test
    public void theTaskSdkRowOpensTheTaskSdk() throws Exception {
        ObrevelBackendStandIn backend = new ObrevelBackendStandIn();
        backend.start();
        System.setProperty("obrevel.base.url", backend.baseUrl());
        System.setProperty("obrevel.static.url", backend.baseUrl());
        try {
            MainActivity main = openTasksTab();
            button(main, 1).performClick();
            Intent sdk = shadowOf(main).getNextStartedActivity();
            assertEquals(SDKHomeActivity.class.getName(), sdk.getComponent().getClassName());
            // the user allows what the task SDK asks for as it opens
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class, sdk).setup().get();
            MainScreen.waitFor(() -> home.recyclerView.getAdapter().getItemCount() > 0);
            assertTrue(home.recyclerView.getAdapter().getItemCount() > 0);
            assertEquals(UserManager.getInstance().getUserId(), backend.userId);
        } finally {
            backend.stop();
            System.clearProperty("obrevel.base.url");
            System.clearProperty("obrevel.static.url");
        }
    }

    private static int coins() {
        return WenshuApplication.getContext().getRequestHelper().getUserCoin().toBlocking().first().getData().getCoin();
    }

    /** Serves the ad SDK's apps to the try-play cases, from their first step to the case's end. */
    private CpdServerStandIn cdn;

    @After
    public void stopTheApkServer() {
        if (cdn != null) {
            cdn.stop();
            System.clearProperty("shanhu.cdn.url");
        }
    }

    /** The try-play hot task's dialog, once its app is installed and opened from the dialog's button. */
    private static final class OpenedTryPlay {
        ActivityController<MainActivity> controller;
        NewPeopleDialog dialog;
        TextView button;
        String pkg;
        int coinsBefore;
    }

    /**
     * Signs in, opens the try-play hot task's dialog, downloads and installs its app until the button reads
     * "去试玩" + CPD_SECONDS + "秒", and taps the button that opens the app; the main activity is left paused and
     * stopped while the user is in the app.
     */
    private OpenedTryPlay openTheTryPlayApp() throws Exception {
        // the ad SDK's apps are downloaded from a server of APKs
        cdn = new CpdServerStandIn();
        cdn.start();
        System.setProperty("shanhu.cdn.url", cdn.baseUrl() + "apk/");
        Application app = RuntimeEnvironment.getApplication();
        TryPlayDevice.grantUsageAccess();
        OpenedTryPlay opened = new OpenedTryPlay();
        screen.signInByPhone();
        // the user has moved on from the day's first hot tasks: the try-play one is up
        WenshuApplication.getContext().getRequestHelper().nextHot().toBlocking().first();
        WenshuApplication.getContext().getRequestHelper().nextHot().toBlocking().first();
        opened.coinsBefore = coins();
        ActivityController<MainActivity> controller = screen.start();
        opened.controller = controller;
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_rl_two).performClick();
        MainScreen.waitFor(() -> rows(main).getChildCount() == 2);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TasksFragment).findFirst().get().requireView();
        tab.findViewById(R.id.tv_todo_task).performClick();
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewPeopleDialog);
        NewPeopleDialog dialog = (NewPeopleDialog) ShadowDialog.getLatestDialog();
        opened.dialog = dialog;
        TextView button = dialog.findViewById(R.id.btn_try_play);
        opened.button = button;
        assertEquals("立即下载", button.getText().toString());

        // a tap on the offered app downloads it
        ADContainer offered = dialog.findViewById(R.id.ad_container);
        String pkg = offered.getAdModel().getPackageName();
        opened.pkg = pkg;
        offered.performClick();
        MainScreen.waitFor(() -> "去安装".contentEquals(button.getText()));
        assertArrayEquals(CpdServerStandIn.apk(pkg + ".apk"),
                Files.readAllBytes(new File(app.getExternalFilesDir("apk"), pkg + ".apk").toPath()));

        // the user installs it and the system announces the new package
        Intent watch;
        do {
            watch = shadowOf(app).getNextStartedService();
        } while (!InAppInstallService.class.getName().equals(watch.getComponent().getClassName()));
        Robolectric.buildService(InAppInstallService.class, watch).create();
        ComponentName launcher = TryPlayDevice.install(pkg);
        MainScreen.waitFor(() -> ("去试玩" + RewardRoutes.CPD_SECONDS + "秒").contentEquals(button.getText()));
        assertEquals("去试玩" + RewardRoutes.CPD_SECONDS + "秒", button.getText().toString());

        // the button opens the app, and the user leaves for it
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        dialog.findViewById(R.id.iv).performClick();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        controller.pause().stop();
        return opened;
    }

    @Test
    public void theTryPlayHotTaskDownloadsAnAppAndItsPlayTimeEarnsTheCoins() throws Exception {
        OpenedTryPlay opened = openTheTryPlayApp();
        MainActivity main = opened.controller.get();
        TextView button = opened.button;

        // the user plays the app for the seconds the task asks, then comes back
        TryPlayDevice.play(opened.pkg, RewardRoutes.CPD_SECONDS);
        opened.controller.restart().resume();
        MainScreen.waitFor(() -> "领取奖励".contentEquals(button.getText()));
        assertEquals("领取奖励", button.getText().toString());

        // the claim opens the award popup, which credits the task's coins at the backend
        Thread.sleep(1100); // the button drops a second tap within a second
        opened.dialog.findViewById(R.id.iv).performClick();
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("CPD_SH", award.getStringExtra("main_carrier_type"));
        Robolectric.buildActivity(AwardActivity.class, award).setup();
        int credited = opened.coinsBefore + RewardRoutes.TASK_COINS.get("CPD_SH");
        MainScreen.waitFor(() -> coins() == credited);
        assertEquals(credited, coins());
    }

    @Test
    public void theTryPlayHotTaskPlayedOnlyAFewSecondsOffersToGoOnPlaying() throws Exception {
        OpenedTryPlay opened = openTheTryPlayApp();

        // more than the five seconds that count as a try, less than the seconds the task asks
        TryPlayDevice.play(opened.pkg, 10);
        opened.controller.restart().resume();
        MainScreen.waitFor(() -> "继续试玩".contentEquals(opened.button.getText()));
        assertEquals("继续试玩", opened.button.getText().toString());
    }
}
