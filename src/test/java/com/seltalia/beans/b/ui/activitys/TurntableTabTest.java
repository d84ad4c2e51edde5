package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.common.watch.InstallService;
import com.seltalia.beans.b.ui.fragment.TurnTableFragment;
import com.seltalia.beans.b.ui.widgets.wheelsruf.view.WheelSurfView;
import com.seltalia.beans.server.MainRoutes;
import com.seltalia.beans.server.ReportStandIn;
import com.seltalia.beans.server.ServerSetting;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The turntable tab from the main screen: what the backend shows on it, and a spin through the reward video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class TurntableTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Rule
    public final ServerSetting<ReportStandIn> reportHost = new ServerSetting<>("report.base.url", new ReportStandIn());

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theGuidesSpinAndTheGoButtonPlayTheRewardVideoAndOpenTheAward() throws Exception {
        ReportStandIn reports = reportHost.server;
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_four).performClick();
        MainScreen.settle();
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TurnTableFragment).findFirst().get().requireView();

        // the backend's actions and downloads, its spins, the bar towards the card and the cash-out marquee
        assertEquals(3, ((GridView) tab.findViewById(R.id.gvTurnTable)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.recy_turn)).getAdapter().getItemCount());
        assertEquals("剩余次数" + MainRoutes.SPINS_A_DAY + "次", text(tab, R.id.tvTurntableTimes));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.progressContainer).getVisibility());
        MarqueeView marquee = tab.findViewById(R.id.marqueeView);
        assertEquals(2, marquee.getChildCount());
        // The phone number shows masked in the cash-out marquee.
        assertEquals("用户138****0001 提现0.3元", ((TextView) marquee.getChildAt(0)).getText().toString());

        // the first visit's guide: a tap on the mask shows its second step, whose button spins
        View spin = tab.findViewById(R.id.btn_step_two2);
        assertEquals(View.GONE, spin.getVisibility());
        ((View) spin.getParent().getParent()).performClick();
        assertEquals(View.VISIBLE, spin.getVisibility());
        spin.performClick();
        // Waits for both the reward report and the award's start. peek leaves the intent in place
        // for the read below.
        MainScreen.waitFor(() -> !reports.reports("fetchCoinBalance").isEmpty()
                && shadowOf(main).peekNextStartedActivity() != null);

        // the GroMore reward video showed for the turntable and reported its reward as it closed
        assertEquals("CHALLENGE_TURN", reports.reports("reportAdClick").get(0).get("carrierType").getAsString());
        JsonObject reward = reports.reports("fetchCoinBalance").get(0);
        assertEquals("CHALLENGE_TURN", reward.get("carrierType").getAsString());
        assertEquals("VEDIO", reward.get("adtype").getAsString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CHALLENGE_TURN", next.getStringExtra("main_carrier_type"));

        // the award shows the coins arrived, with the balance the backend holds
        int coins = WenshuApplication.getContext().getRequestHelper().getUserCoin().toBlocking().first().getData().getCoin();
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class, next).setup().get();
        MainScreen.waitFor(() -> text(award, R.id.tvAwardCash).contains("当前金币数：" + coins));
        assertEquals("大量金币已到账", text(award, R.id.tvAwardContent));
        assertTrue(text(award, R.id.tvAwardCash), text(award, R.id.tvAwardCash).contains("当前金币数：" + coins));

        // the wheel and its go button show at the screen's size, and a tap on the button spins again
        WheelSurfView wheel = tab.findViewById(R.id.turnTableView);
        // Child 1 of the wheel is its go button.
        View go = wheel.getChildAt(1);
        assertTrue(wheel.getHeight() > 0 && go.isShown() && go.getWidth() > 0 && go.getHeight() > 0);
        Thread.sleep(1000); // CallGate drops a second spin within a second of the first
        // The button's centre in the wheel's coordinates, since it is a direct child: left 100 and
        // width 80 give x = 140.
        float x = go.getLeft() + go.getWidth() / 2f, y = go.getTop() + go.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent through the wheel's touch handling rather than performClick, so the tap has to land
        // on the button. The up follows 50 ms after the down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One fetchCoinBalance report per spin, so 2 means the second spin paid out.
        MainScreen.waitFor(() -> reports.reports("fetchCoinBalance").size() == 2
                && shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(2, reports.reports("fetchCoinBalance").size());
        assertEquals(AwardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static View downloadButton(RecyclerView rows, int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_task_click);
    }

    /**
     * Read from the backend, not the screen. The test takes 1 as the row's install credited.
     */
    private static int downloadStatus(int row) {
        return WenshuApplication.getContext().getRequestHelper().getTurn(new HashMap<>()).toBlocking().first()
                .getData().getDownloadBottoms().get(row).getStatus();
    }

    @Test
    public void aDownloadStartedAfterAClaimIsCreditedWhenInstalled() throws Exception {
        screen.signInByPhone();
        // earlier today the first app was installed: its row is claimable
        Map<String, Object> installed = new HashMap<>(Map.of("carrierType", "FIRSTDOWNLOADS", "value", "1", "key", "dl-1"));
        WenshuApplication.getContext().getRequestHelper().setStatusInOneDayByCarrierType(installed).toBlocking().first();
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_four).performClick();
        RecyclerView rows = main.findViewById(R.id.recy_turn);
        // Two download rows, one per app.
        MainScreen.waitFor(() -> rows.getChildCount() == 2);

        // the user starts the second app's download, claims the first app's coins, then starts the download again
        downloadButton(rows, 1).performClick();
        Thread.sleep(1000); // CallGate drops a tap on a row's button within a second of the last
        downloadButton(rows, 0).performClick();
        Thread.sleep(1000);
        downloadButton(rows, 1).performClick();
        MainScreen.settle();

        // the user installs it and the system announces the new package: the install is reported
        Robolectric.buildService(InstallService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Row 1 is the second app's; its status at the backend changes once the install is
        // reported.
        MainScreen.waitFor(() -> downloadStatus(1) == 1);
        assertEquals(1, downloadStatus(1));
    }
}
