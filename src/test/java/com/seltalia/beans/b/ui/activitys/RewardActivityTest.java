package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltalia.beans.ad.express.ExpressAdManager;
import com.seltalia.beans.app.manager.PiggyBankManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.advertise.InFormationFlowAdActivity;
import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.RewardRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The reward popup as the piggy bank opens it: straight after its video, or after its feed ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class RewardActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void piggyVideoOpensThePopupWithTheCoinsAndTheBalance() throws Exception {
        // the intents started by the piggy bank are recorded on this host's shadow
        AboutusActivity host = Robolectric.buildActivity(AboutusActivity.class).setup().get();

        // the "vedio" path opens the popup straight away with the 200 coins passed
        PiggyBankManager.INSTANCE.dispatchAd("PIGGY_VEDIO", "vedio", 200);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());
        // lets what dispatchAd posted run before the popup is built
        shadowOf(Looper.getMainLooper()).idle();
        RewardActivity popup = Robolectric.buildActivity(RewardActivity.class, started).setup().get();
        TextView balance = popup.findViewById(R.id.tvAwardCash);
        // the balance line fills only once the backend answers
        SignedInBackend.waitFor(() -> balance.getText().toString().contains("当前金币数"));

        assertEquals("200金币已到账", ((TextView) popup.findViewById(R.id.tvAwardContent)).getText().toString());
        assertTrue(balance.getText().toString().contains("当前金币数：" + BackendStandIn.WELCOME_COINS));
        // the money express ad is placed in the popup
        assertEquals(1, ((FrameLayout) popup.findViewById(R.id.fl_ad_award)).getChildCount());
    }

    private static ActivityController<InFormationFlowAdActivity> openPiggyFeedAd(AboutusActivity host) {
        // the welfare tab loads the piggy feed ad ahead when it shows
        ExpressAdManager.INSTANCE.closePiggyAd("PIGGY_VEDIO");
        shadowOf(Looper.getMainLooper()).idle();

        PiggyBankManager.INSTANCE.dispatchAd("PIGGY_VEDIO", "flow", 200);
        // the "flow" path opens the feed ad first; the popup comes when it closes
        Intent feed = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(InFormationFlowAdActivity.class, feed).setup();
    }

    @Test
    public void piggyFeedAdClosesIntoThePopupWhichCreditsTheCoins() throws Exception {
        AboutusActivity host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        ActivityController<InFormationFlowAdActivity> feedScreen = openPiggyFeedAd(host);
        assertEquals(1, ((FrameLayout) feedScreen.get().findViewById(R.id.fl_ad)).getChildCount());
        feedScreen.get().findViewById(R.id.tv_close).performClick();
        assertTrue(feedScreen.get().isFinishing());
        // the feed screen is taken down fully before its popup intent is read
        feedScreen.pause().stop().destroy();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(RewardActivity.class, started).setup();
        // the backend credits the task's own coins for "PIGGY_VEDIO", not the 200 passed to
        // dispatchAd
        int credited = BackendStandIn.WELCOME_COINS + RewardRoutes.TASK_COINS.get("PIGGY_VEDIO");
        SignedInBackend.waitFor(() -> backend.coins() == credited);

        assertEquals(credited, backend.coins());
    }

    @Test
    public void piggyFeedAdTurnedBeforeClosingOpensThePopupOnce() throws Exception {
        AboutusActivity host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        ActivityController<InFormationFlowAdActivity> feedScreen = openPiggyFeedAd(host);
        // the user turns the phone while the ad shows, then closes it
        feedScreen.recreate();
        feedScreen.get().findViewById(R.id.tv_close).performClick();
        feedScreen.pause().stop().destroy();

        // the first intent must be the popup, and there must be no second one
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());
        assertNull("the popup, and its coins, came twice", shadowOf(host).getNextStartedActivity());
    }
}
