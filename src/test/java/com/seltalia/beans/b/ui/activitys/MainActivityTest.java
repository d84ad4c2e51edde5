package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.ui.fragment.MainMoneyFragment;
import com.seltalia.beans.b.ui.fragment.TurnTableFragment;
import com.seltalia.beans.b.ui.fragment.WelfareFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main screen: tab switching, a guest sent to login, the tab picked by "type", double back exits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class MainActivityTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void aGuestIsSentToLoginForEveryTabButMoney() throws Exception {
        MainActivity main = screen.start().get();
        // A guest opens on the money tab.
        assertTrue(shown(main) instanceof MainMoneyFragment);

        // Every other tab sends a guest to WeChat login, and the shown tab stays on money.
        for (int tab : new int[] {R.id.tab_rl_two, R.id.tab_rl_three, R.id.tab_rl_four, R.id.tab_rl_five}) {
            main.findViewById(tab).performClick();
            assertEquals(WxLoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(shown(main) instanceof MainMoneyFragment);
    }

    @Test
    public void aSignedInUserSwitchesTabsAndLeavesWithTwoBacks() throws Exception {
        // Signing in before the start makes the screen open on the welfare tab.
        screen.signInByPhone();
        ActivityController<MainActivity> c = screen.start();
        MainActivity main = c.get();
        assertTrue(shown(main) instanceof WelfareFragment);

        main.findViewById(R.id.tab_rl_four).performClick();
        // settle lets the tab's fragment transaction run before the shown tab is read.
        MainScreen.settle();
        assertTrue(shown(main) instanceof TurnTableFragment);

        // A new intent with type FRAGMENT_TAG_ONE switches a running screen to the money tab.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("type", "FRAGMENT_TAG_ONE"));
        MainScreen.settle();
        assertTrue(shown(main) instanceof MainMoneyFragment);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainScreen.settle();
        // The first back does not finish the screen; the second, right after it, does.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainScreen.settle();
        assertTrue(main.isFinishing());
    }

    /** The tab fragment the user sees. */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs share content_layout and are hidden or shown, so the visible tab is the one not
            // hidden; the method returns null if none is visible.
            if (f.getId() == R.id.content_layout && !f.isHidden()) return f;
        }
        return null;
    }
}
