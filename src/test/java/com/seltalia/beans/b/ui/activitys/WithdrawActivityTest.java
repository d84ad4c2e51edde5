package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.ServerSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Withdraw: the cash-out grid, a withdrawal that lowers the balance, the CPD grid, the records link, a refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class WithdrawActivityTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();

    @Rule
    public final ServerSetting<CpdServerStandIn> cpd = new ServerSetting<>("cpd.base.url", new CpdServerStandIn());

    @Test
    public void aWithdrawalLowersTheBalanceAndATooLargeOneIsRefused() throws Exception {
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.recy_view);
        RecyclerView tasks = screen.findViewById(R.id.recy_task);
        TextView gold = screen.findViewById(R.id.tv_gold);

        // Waits for all three cash items and at least one CPD task before the balance is read.
        AccountBackend.waitFor(() -> grid.getChildCount() == 3 && tasks.getAdapter().getItemCount() > 0);
        assertEquals("1000", gold.getText().toString());

        // the 0.1 yuan item: the award popup confirms it, the backend takes the coins
        grid.getChildAt(0).findViewById(R.id.bg).performClick();
        // Tapping an item does not withdraw directly. It opens the award popup with that item's
        // unit id.
        Intent award = shadowOf(screen).getNextStartedActivity();
        assertEquals("cash_0.1", award.getStringExtra("mUnitId"));
        // The popup is built from the captured intent, because the test runner does not launch
        // started activities.
        AwardActivity popup = Robolectric.buildActivity(AwardActivity.class, award).setup().get();
        popup.findViewById(R.id.tvAwardHigh).performClick();
        // The 0.1 yuan item uses all 1000 coins, so the backend balance drops to 0.
        AccountBackend.waitFor(() -> backend.user().coin == 0);

        // A pause and resume makes the screen reload the balance it shows.
        controller.pause().resume();
        AccountBackend.waitFor(() -> "0".equals(gold.getText().toString()));

        // too few coins left for 1 yuan: the stand-in refuses and the screen shows why
        screen.withdraw("cash_1");
        AccountBackend.waitFor(() -> "金币不足，暂不能提现".equals(ShadowToast.getTextOfLatestToast()));

        // The right subtitle is the link to the withdrawal records.
        screen.findViewById(R.id.tv_right_subtitle).performClick();
        assertEquals(DrawcashRecordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
