package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.RewardRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The award popup, started with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class AwardActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    private static String text(AwardActivity award, int id) {
        return ((TextView) award.findViewById(id)).getText().toString();
    }

    @Test
    public void theMealClaimCreditsItsCoinsAndShowsTheNewBalance() throws Exception {
        // as the food subsidy screen opens it from its claim button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
                .putExtra("main_cur_coin", RewardRoutes.MEAL_COINS).putExtra("main_carrier_type", "EATMEAL");
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class, intent).setup().get();
        int balance = BackendStandIn.WELCOME_COINS + RewardRoutes.MEAL_COINS;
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
        assertEquals("确定提现0.1元至微信", text(award, R.id.tvAwardContent));

        award.findViewById(R.id.tvAwardHigh).performClick();
        SignedInBackend.waitFor(() -> "恭喜您，提现成功！".equals(text(award, R.id.tvAwardContent)));

        assertEquals("恭喜您，提现成功！", text(award, R.id.tvAwardContent));
        assertEquals("再次提现", text(award, R.id.tvAwardHigh));
        assertEquals(BackendStandIn.WELCOME_COINS - 1000, backend.coins());
    }
}
