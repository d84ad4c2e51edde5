package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.RewardRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The food subsidy as the My tab opens it: its claim button and meal bubbles lead to the award popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class FoodSubsidyActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void theClaimButtonOpensTheAwardPopupWithTheMealCoins() throws Exception {
        FoodSubsidyActivity food = Robolectric.buildActivity(FoodSubsidyActivity.class).setup().get();
        TextView claim = food.findViewById(R.id.tv_water_next);
        // The label only shows once the screen has loaded its state from the backend, so the click
        // waits for it.
        SignedInBackend.waitFor(() -> "领取补贴".equals(claim.getText().toString()));

        claim.performClick();

        // The popup is only recorded as started; its extras match those AwardActivityTest's meal
        // claim opens it with.
        Intent award = shadowOf(food).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("EATMEAL", award.getExtras().getString("main_carrier_type"));
        assertEquals(RewardRoutes.MEAL_COINS, award.getExtras().getInt("main_cur_coin"));
    }
}
