package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import cc.ads.AppConfig;

import com.google.gson.JsonObject;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.common.watch.InAppInstallService;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.MainRoutes;
import com.seltalia.beans.server.ReportStandIn;
import com.seltalia.beans.server.RewardRoutes;
import com.seltalia.beans.server.ServerSetting;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The award popup, started with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class AwardActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * Reports go to their own host, named by report.base.url, so tests can read what the popup
     * reported.
     */
    @Rule
    public final ServerSetting<ReportStandIn> reportHost = new ServerSetting<>("report.base.url", new ReportStandIn());
    /**
     * This field must stay below reportHost, because Java initialises fields in order and
     * reportHost would still be null above it.
     */
    private final ReportStandIn reports = reportHost.server;

    private static String text(AwardActivity award, int id) {
        return ((TextView) award.findViewById(id)).getText().toString();
    }

    /** As the money tab opens it when the feed video's reward closes: the doubled coins, to double again. */
    private static ActivityController<AwardActivity> homeVideoDouble() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
                .putExtra("main_cur_coin", MainRoutes.NEWCOMER_COIN * 2).putExtra("main_carrier_type", "HOMEVEDIO_DOUBLE");
        return Robolectric.buildActivity(AwardActivity.class, intent).setup();
    }

    @Test
    public void theMealClaimCreditsItsCoinsAndShowsTheNewBalance() throws Exception {
        // as the food subsidy screen opens it from its claim button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
                .putExtra("main_cur_coin", RewardRoutes.MEAL_COINS).putExtra("main_carrier_type", "EATMEAL");
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class, intent).setup().get();
        // The popup shows the balance after the credit: the welcome coins plus the meal coins this
        // claim adds.
        int balance = BackendStandIn.WELCOME_COINS + RewardRoutes.MEAL_COINS;
        // The credit answers asynchronously, so the test waits on the shown balance before
        // checking the server.
        SignedInBackend.waitFor(() -> text(award, R.id.tvAwardCash).contains("当前金币数：" + balance));

        assertEquals(RewardRoutes.MEAL_COINS + "金币已到账", text(award, R.id.tvAwardHint));
        assertEquals(balance, backend.coins());
        assertTrue(text(award, R.id.tvAwardCash).contains("当前金币数：" + balance));
    }

    @Test
    public void theWithdrawalConfirmPaysOutAndShowsTheResult() throws Exception {
        // as the withdraw screen opens it for a cash-out item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
                .putExtra("main_carrier_type", "WITHDRAWAL_WELFARE_SUCCEED")
                .putExtra("mUnitId", "cash_0.1").putExtra("mCash", 0.1);
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class, intent).setup().get();
        // The mCash extra, 0.1, is shown in the confirm text before anything is paid.
        assertEquals("确定提现0.1元至微信", text(award, R.id.tvAwardContent));

        award.findViewById(R.id.tvAwardHigh).performClick();
        SignedInBackend.waitFor(() -> "恭喜您，提现成功！".equals(text(award, R.id.tvAwardContent)));

        assertEquals("恭喜您，提现成功！", text(award, R.id.tvAwardContent));
        assertEquals("再次提现", text(award, R.id.tvAwardHigh));
        // Paying out 0.1 yuan takes 1000 coins from the balance.
        assertEquals(BackendStandIn.WELCOME_COINS - 1000, backend.coins());
    }

    @Test
    public void theDoubleOfferPlaysARewardVideoWhoseCoinsAreReported() throws Exception {
        // This field is static and set before the popup opens, so the double offer sees videos
        // left to play.
        AppConfig.remainingVideoCount = 5;
        AwardActivity award = homeVideoDouble().get();
        SignedInBackend.waitFor(() -> "普通领取".equals(text(award, R.id.tvAwardNext)));
        assertEquals("恭喜您获得一次加倍机会!", text(award, R.id.tvAwardHighContent));

        award.findViewById(R.id.tvAwardNext).performClick();
        // The test waits on the report itself, since the video's close produces no view change to
        // wait on.
        SignedInBackend.waitFor(() -> !reports.reports("fetchCoinBalance").isEmpty());

        // the video's close reports the coins it pays, under the double carrier
        List<JsonObject> paid = reports.reports("fetchCoinBalance");
        // Exactly one report: closing the video pays once.
        assertEquals(1, paid.size());
        assertEquals("HOMEVEDIO_DOUBLE", paid.get(0).get("carrierType").getAsString());
        assertEquals("VEDIO", paid.get(0).get("adtype").getAsString());
    }

    @Test
    public void theTrialOfferPaysOnceTheAppFromItsVideoIsInstalledAndPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The trial pays the coins of the HIGH_ACTIVITY task, and the offer text names the same
        // amount.
        int high = RewardRoutes.TASK_COINS.get("HIGH_ACTIVITY");
        String trial = "com.example.trial";
        ActivityController<AwardActivity> popup = homeVideoDouble();
        AwardActivity award = popup.get();
        SignedInBackend.waitFor(() -> "超级加倍领取".equals(text(award, R.id.tvAwardHigh)));
        assertEquals("下载安装打开领取" + high + "金币", text(award, R.id.tvAwardHighInfo));

        // the trial is timed through usage access: without it the popup asks for it
        award.findViewById(R.id.tvAwardHigh).performClick();
        // The positive button of the permission dialog leads to the usage access settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle the looper so the work the click posted runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(award).getNextStartedActivity().getAction());

        // granted: the offer's video plays while the popup watches for the app it advertises
        TryPlayDevice.grantUsageAccess();
        award.findViewById(R.id.tvAwardHigh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(InAppInstallService.class.getName(), watch.getComponent().getClassName());
        // The service is only recorded as started, so building it from that intent is what makes
        // it run and watch for the install.
        Robolectric.buildService(InAppInstallService.class, watch).create();
        // The app is installed after the service is created, so the service sees the package
        // arrive.
        TryPlayDevice.install(trial);
        shadowOf(Looper.getMainLooper()).idle();

        // back from the video with the app installed but not played: the button opens it
        popup.pause().resume();
        SignedInBackend.waitFor(() -> "时间不足，打开继续体验".equals(text(award, R.id.tvAwardHigh)));
        award.findViewById(R.id.tvAwardHigh).performClick();
        assertEquals(trial, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // back after half a minute in the app: the trial pays
        TryPlayDevice.play(trial, 30);
        popup.pause().resume();
        SignedInBackend.waitFor(() -> (high + "金币已到账").equals(text(award, R.id.tvAwardHighContent)));
        // Let a second of delayed main-thread work run before the balance is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int paid = BackendStandIn.WELCOME_COINS + high;
        SignedInBackend.waitFor(() -> text(award, R.id.tvAwardCash).contains("当前金币数：" + paid));

        assertEquals(high + "金币已到账", text(award, R.id.tvAwardHighContent));
        assertEquals(paid, backend.coins());
    }
}
