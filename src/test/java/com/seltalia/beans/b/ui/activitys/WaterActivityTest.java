package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** The drink-water check-in as the My tab opens it, and its cooldown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class WaterActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void aDrinkCreditsCoinsAndStartsTheTimerToTheNext() throws Exception {
        AppConfig.remainingVideoCount = 5;
        WaterActivity water = Robolectric.buildActivity(WaterActivity.class).setup().get();
        TextView drunk = water.findViewById(R.id.tv_water_drink);
        TextView timer = water.findViewById(R.id.tv_water_drinktime);
        // A label starting "0/" means the first load arrived and no glass has been drunk yet.
        SignedInBackend.waitFor(() -> drunk.getText().toString().startsWith("0/"));
        // With no cooldown running, the drink button starts enabled.
        assertTrue(water.findViewById(R.id.tv_water_next).isEnabled());

        water.findViewById(R.id.tv_water_next).performClick();
        SignedInBackend.waitFor(() -> timer.getVisibility() == View.VISIBLE);

        // One drink moves the count to 1 out of RewardRoutes.GLASSES, shown with the "ml" suffix.
        assertEquals("1/" + RewardRoutes.GLASSES + "ml", drunk.getText().toString());
        assertEquals(BackendStandIn.WELCOME_COINS + RewardRoutes.WATER_COINS, backend.coins());
        // The countdown text the timer shows always ends with this fixed suffix.
        assertTrue(timer.getText().toString().endsWith("后喝水领金币"));
        // The button stays disabled while the countdown runs.
        assertFalse(water.findViewById(R.id.tv_water_next).isEnabled());
    }

    @Test
    public void aDrinkInsideTheCooldownIsRefused() throws Exception {
        AppConfig.remainingVideoCount = 5;
        WaterActivity water = Robolectric.buildActivity(WaterActivity.class).setup().get();
        TextView timer = water.findViewById(R.id.tv_water_drinktime);
        // The first drink starts the cooldown; the wait makes sure it is running before the second
        // tap.
        water.findViewById(R.id.tv_water_next).performClick();
        SignedInBackend.waitFor(() -> timer.getVisibility() == View.VISIBLE);

        // past the double-tap gate, still inside the hour
        Thread.sleep(1100);
        water.findViewById(R.id.tv_water_next).performClick();
        SignedInBackend.waitFor(() -> ShadowToast.showedToast("还没到喝水时间"));

        assertTrue(ShadowToast.showedToast("还没到喝水时间"));
        // The refused drink adds nothing, so the balance still holds a single water credit.
        assertEquals(BackendStandIn.WELCOME_COINS + RewardRoutes.WATER_COINS, backend.coins());
    }
}
