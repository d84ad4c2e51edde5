package com.obrevel.sdk.everyday_188;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Everyday 188 from the home's float entry: the balance and the tasks show, and claiming the
 * red packet of a finished task raises the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class Everyday188ActivityTest extends ObrevelStandInCase {

    @Test
    public void claimingAFinishedTasksRedPacketRaisesTheBalance() throws Exception {
        // Makes the home's float entry lead to Everyday 188 instead of the daily sign.
        backend.floatEntry = "everyday88";
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        waitFor("home loaded", () -> home.floatView.hasOnClickListeners());
        home.floatView.performClick();
        Everyday188Activity everyday = next(home, Everyday188Activity.class);
        waitFor("page loaded", () -> everyday.homeSuccessLay.getVisibility() == View.VISIBLE);
        assertEquals(5, everyday.tasks.size());
        assertEquals(View.VISIBLE, everyday.countdownTimeLimited.getVisibility());

        everyday.countdownTimeLimited.performClick();
        // The wait only needs a rise past 2.5. The exact 2.8 is checked after, 0.30 above it,
        // matching the first task's reward.
        waitFor("reward claimed", () -> backend.everydayBalance > 2.5f);
        assertEquals(2.8f, backend.everydayBalance, 0.001f);
        // After the claim the page reloads and the countdown entry goes away.
        waitFor("page reloaded", () -> everyday.countdownTimeLimited.getVisibility() == View.GONE);
        assertEquals("+0.30", everyday.tasks.get(0).reward);
    }
}
