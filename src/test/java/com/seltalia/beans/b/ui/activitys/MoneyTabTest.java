package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.ui.widgets.NewcomerDialog;
import com.seltalia.beans.server.MainRoutes;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The money tab from the main screen: the newcomer dialog, the draw feed's watch countdown and the blessing bag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class MoneyTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void aNewVisitorIsOfferedTheNewcomerRewardAndSentToLogin() throws Exception {
        // no sign-in here: the user stays the guest MainScreen left, with the dialog not yet
        // agreed to
        MainActivity main = screen.start().get();
        MainScreen.waitFor(() -> newcomer() != null);

        Dialog dialog = newcomer();
        assertNotNull("no newcomer dialog", dialog);
        assertEquals("获得新人奖励100金币", ((TextView) dialog.findViewById(R.id.tv_icon)).getText().toString());
        dialog.findViewById(R.id.try_onClick).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        // the login screen is told the request came from the newcomer dialog
        assertEquals("Newcomer", login.getStringExtra("type"));
    }

    private MainActivity watchTheFeedUntilTheCountdownEnds() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_one).performClick();
        MainScreen.settle();
        // the draw feed plays; the watch countdown runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        MainScreen.settle();
        return main;
    }

    @Test
    public void watchingTheFeedUntilTheCountdownEndsOpensTheDoubleReward() throws Exception {
        MainActivity main = watchTheFeedUntilTheCountdownEnds();
        main.findViewById(R.id.cdvvYilanTime).performClick();
        // the award opens only after a background request answers, so a plain idle is not enough
        MainScreen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // the double reward pays twice the newcomer coins, under the "HOMEVEDIO_DOUBLE" carrier
        assertEquals(MainRoutes.NEWCOMER_COIN * 2, award.getExtras().getInt("main_cur_coin"));
        assertEquals("HOMEVEDIO_DOUBLE", award.getExtras().getString("main_carrier_type"));
    }

    @Test
    public void aDoubleRewardClaimedThroughTheFallbackVideoCannotBeClaimedAgain() throws Exception {
        MainActivity main = watchTheFeedUntilTheCountdownEnds();
        // the blessing bag takes the preloaded video, so the countdown tapped right after plays the fallback video
        main.findViewById(R.id.rl_fragment_main_redbox).performClick();
        main.findViewById(R.id.cdvvYilanTime).performClick();
        MainScreen.settle();
        // with settle's 500 ms, past CallGate's second for the same view
        Thread.sleep(600);
        main.findViewById(R.id.cdvvYilanTime).performClick();
        MainScreen.settle();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertNull("the claimed double reward was claimed again: " + again, again);
    }

    @Test
    public void theBlessingBagOpensThroughARewardVideoIntoTheAward() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_one).performClick();
        MainScreen.settle();
        // after sign-in the bag must show it is ready before the tap
        assertEquals("可拆开", ((TextView) main.findViewById(R.id.tv_fragment_main_redbox)).getText().toString());

        main.findViewById(R.id.rl_fragment_main_redbox).performClick();
        MainScreen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // the bag's award pays twice its own coins, under a carrier distinct from the feed's
        assertEquals(MainRoutes.BLESSING_COIN * 2, award.getExtras().getInt("main_cur_coin"));
        assertEquals("BLESSINGBAG_DOUBLE", award.getExtras().getString("main_carrier_type"));
    }

    private static Dialog newcomer() {
        // getShownDialogs keeps dismissed dialogs too, so only one still showing counts; null when
        // there is none
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NewcomerDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
