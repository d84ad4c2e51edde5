package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.ads.AppConfig;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.ui.fragment.TaskCpdFragment;
import com.seltalia.beans.b.ui.fragment.TaskCpdHistoryFragment;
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

/** The try-play tasks as the turntable opens them: the day's grid from the CPD server, and the history tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class TaskCpdActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();
    private CpdServerStandIn cpdServer;

    @Before
    public void startCpdServer() throws Exception {
        cpdServer = new CpdServerStandIn();
        cpdServer.start();
        System.setProperty("cpd.base.url", cpdServer.baseUrl());
    }

    @After
    public void stopCpdServer() {
        System.clearProperty("cpd.base.url");
        cpdServer.stop();
    }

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
}
