package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.ads.AppConfig;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.RewardRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The walk check-in as the My tab opens it: a clock-in credits coins, a step bubble plays the reward video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class WalkActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void clockInCreditsCoinsAndABubblePlaysTheVideoIntoTheAwardPopup() throws Exception {
        // the My tab keeps today's remaining videos from the hall message
        AppConfig.remainingVideoCount = 5;
        // The screen is built only after remainingVideoCount is set, so it starts with five videos
        // left.
        WalkActivity walk = Robolectric.buildActivity(WalkActivity.class).setup().get();
        TextView steps = walk.findViewById(R.id.tv_step);
        // Waits for the first backend answer, which shows "0" steps, so the click below acts on
        // loaded state.
        SignedInBackend.waitFor(() -> "0".equals(steps.getText().toString()));

        walk.findViewById(R.id.tv_water_next).performClick();
        // One clock-in adds exactly STEPS_PER_CLOCK_IN steps, so the label must then read that
        // number.
        String walked = String.valueOf(RewardRoutes.STEPS_PER_CLOCK_IN);
        SignedInBackend.waitFor(() -> walked.equals(steps.getText().toString()));

        assertEquals(walked, steps.getText().toString());
        // The balance is the sign-up coins plus exactly one walk credit.
        assertEquals(BackendStandIn.WELCOME_COINS + RewardRoutes.WALK_COINS, backend.coins());
        // the steps walked show one bubble; its reward video ends in the award popup with its coins
        assertEquals(View.VISIBLE, walk.findViewById(R.id.ll_water_one).getVisibility());
        // Earlier starts are dropped so that the peek below can only see the activity the bubble
        // starts.
        shadowOf(walk).clearNextStartedActivities();
        walk.findViewById(R.id.tv_water_one).performClick();
        SignedInBackend.waitFor(() -> shadowOf(walk).peekNextStartedActivity() != null);

        Intent award = shadowOf(walk).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("WALK_BUBBLE", award.getExtras().getString("main_carrier_type"));
        assertEquals(RewardRoutes.BUBBLE_COINS, award.getExtras().getInt("main_cur_coin"));
    }
}
