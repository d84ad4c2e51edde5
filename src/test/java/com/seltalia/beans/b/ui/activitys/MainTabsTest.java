package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.ServerSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "my" tab from the main screen, filled from the backend and CPD server stand-ins as the user opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class MainTabsTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    /**
     * points "cpd.base.url" at its own server for the test
     */
    @Rule
    public final ServerSetting<CpdServerStandIn> cpd = new ServerSetting<>("cpd.base.url", new CpdServerStandIn());

    /** Taps a view of the "my" tab and returns the screen it started (the tab drops a tap within a second of the last). */
    private static String open(MainActivity main, int id) throws InterruptedException {
        // the tab drops a second tap within a second of the last, so each call waits past it
        Thread.sleep(1100);
        main.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what its own tap
        // started
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMyTabShowsTheCoinsAdAndTryPlayTasksAndOpensItsScreens() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();

        main.findViewById(R.id.tab_rl_five).performClick();
        MainScreen.settle();
        TextView coins = main.findViewById(R.id.item_title_gold_count);
        assertNotNull(coins);
        // a signed-in user's balance comes from the backend; "0" would mean it never arrived
        assertTrue(coins.getText().toString(), !"0".equals(coins.getText().toString()));
        FrameLayout banner = main.findViewById(R.id.fl_my_banner);
        RecyclerView tasks = main.findViewById(R.id.recy_task);
        // the banner and the task list fill from separate requests, so both are waited for
        MainScreen.waitFor(() -> banner.getChildCount() > 0 && tasks.getAdapter().getItemCount() > 0);
        // exactly one ad view, not one per answer
        assertEquals(1, banner.getChildCount());
        assertTrue(tasks.getAdapter().getItemCount() > 0);

        assertEquals(WithdrawActivity.class.getName(), open(main, R.id.btn_withdraw));
        assertEquals(CoinRecordActivity.class.getName(), open(main, R.id.btn_coinRecord));
        assertEquals(IntviteFriendsActivity.class.getName(), open(main, R.id.tv_friends_share));
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.iv_set_icon));
    }
}
