package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.common.watch.InstallService;
import com.seltalia.beans.b.ui.fragment.TasksFragment;
import com.seltalia.beans.server.ObrevelBackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The tasks tab: the hot task card, the station list's download → install → reward, the task SDK's entry. */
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
        // the user has granted usage access: the system has usage records for the app
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(app.getPackageName()).setLastTimeUsed(System.currentTimeMillis()).build());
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

        button(main, 0).performClick();
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("FIRSTDOWNLOADS", award.getStringExtra("main_carrier_type"));
        assertEquals("st-1", award.getStringExtra("main_extra_id"));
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
}
