package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tabs from the main screen, each filled from the backend stand-in as the user opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class MainTabsTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void theMyTabShowsTheCoinsAndOpensWithdraw() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();

        main.findViewById(R.id.tab_rl_five).performClick();
        MainScreen.settle();
        TextView coins = main.findViewById(R.id.item_title_gold_count);
        assertNotNull(coins);
        assertTrue(coins.getText().toString(), !"0".equals(coins.getText().toString()));

        main.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(WithdrawActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
