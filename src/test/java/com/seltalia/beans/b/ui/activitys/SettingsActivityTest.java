package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.UserBean;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the phone and WeChat rows, binding WeChat, clearing the cache, about, feedback and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class SettingsActivityTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();

    private static String row(SettingsActivity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.tv_right)).getText().toString();
    }

    private static String started(SettingsActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsShowTheBoundAccountsAndLogOut() throws Exception {
        // the code is read from the backend after sending and goes into the same map for
        // bindMobile
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13900139000");
        WenshuApplication.getContext().getRequestHelper().sendMobileBindingCode(params).toBlocking().first();
        params.put("smsCode", backend.routes().codeSentTo("13900139000"));
        UserBean bound = WenshuApplication.getContext().getRequestHelper().bindMobile(params).toBlocking().first().getData();
        // saved so the settings rows read the bound phone number
        UserManager.getInstance().saveUser(bound);

        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("13900139000", row(screen, R.id.item_phone));
        // no WeChat account bound yet
        assertEquals("未授权", row(screen, R.id.item_wechat));

        screen.findViewById(R.id.item_wechat).performClick();
        // the row must end up showing the nickname the backend stored; null is checked first since
        // binding runs in the background
        AccountBackend.waitFor(() -> backend.routes().account(backend.user()).nickname != null
                && backend.routes().account(backend.user()).nickname.equals(row(screen, R.id.item_wechat)));
        assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.item_cleanCache).performClick();
        // the right button confirms clearing
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        assertEquals("0KB", row(screen, R.id.item_cleanCache));

        screen.findViewById(R.id.item_aboutUs).performClick();
        // started() consumes the intent, so each check sees only its own click
        assertEquals(AboutusActivity.class.getName(), started(screen));
        screen.findViewById(R.id.item_feedBack).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(screen));

        screen.findViewById(R.id.btn_switch).performClick();
        // on this dialog the left button confirms logging out
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        // the logout finishes after a delay that 300 ms covers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(UserManager.getInstance().getTokenId().isEmpty());
        // logging out sends the user back to the main screen
        assertEquals(MainActivity.class.getName(), started(screen));
    }
}
