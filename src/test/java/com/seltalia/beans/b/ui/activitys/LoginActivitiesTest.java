package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat login, phone login with an SMS code, and binding a phone, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class LoginActivitiesTest {

    /**
     * An 11-digit number, which the field shows in 3-4-4 groups.
     */
    private static final String MOBILE = "13800138000";

    @Rule
    public final AccountBackend backend = new AccountBackend();

    @Before
    public void grantPhoneState() {
        // Phone state is granted before each test, because the login screens read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            // Comparing by Class gives a readable failure, and an unknown name fails as an
            // assertion.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view as a user does: a second tap on the same view within a second is dropped. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        // Sleeping 1100 ms before the click clears the one-second window, whatever tapped last.
        Thread.sleep(1100);
        screen.findViewById(id).performClick();
    }

    /** Types the number, asks for the code and returns the code the stand-in sent to it. */
    private String sendCode(Activity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.etLoginMobile)).setText(MOBILE);
        // The field shows the number with spaces, yet the code is recorded under the plain digits,
        // so the spaces are stripped before sending.
        assertEquals("138 0013 8000", ((EditText) screen.findViewById(R.id.etLoginMobile)).getText().toString());
        tap(screen, R.id.tvLoginSendcode);
        AccountBackend.waitFor(() -> backend.routes().codeSentTo(MOBILE) != null);
        return backend.routes().codeSentTo(MOBILE);
    }

    private static void enterCode(Activity screen, String code) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etLoginCode)).setText(code);
        tap(screen, R.id.tvLoginNext);
    }

    @Test
    public void weChatLoginSignsInAndOpensWithdraw() throws Exception {
        WxLoginActivity screen = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        tap(screen, R.id.rlLoginWx);

        AccountBackend.waitFor(screen::isFinishing);
        String openid = UserManager.getInstance().getWxOpenId();
        assertFalse(openid.isEmpty());
        assertEquals(openid, backend.routes().account(backend.user()).openid);
        // a user without a cash-out yet goes to the withdraw screen
        assertEquals(WithdrawActivity.class, classOf(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void phoneLoginNeedsTheCodeSentToTheNumber() throws Exception {
        MobileLoginActivity screen = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        tap(screen, R.id.tvLoginSendcode);
        // With no number the request is refused on the screen, and no code is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode(screen);
        TextView resend = screen.findViewById(R.id.tvLoginSendcode);
        assertFalse(resend.isEnabled());
        // Sending starts a 60-second countdown with the button disabled.
        assertEquals("（60）重新获取", resend.getText().toString());

        // This picks a code that surely differs from the one sent.
        enterCode(screen, code.equals("1234") ? "4321" : "1234");
        AccountBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed verification saves no mobile number.
        assertTrue(UserManager.getInstance().getMobile().isEmpty());

        enterCode(screen, code);
        AccountBackend.waitFor(() -> MOBILE.equals(UserManager.getInstance().getMobile()));
        assertEquals(MainActivity.class, classOf(shadowOf(screen).getNextStartedActivity()));

        // Advancing the main looper by 60 s ends the countdown and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals("重新获取", resend.getText().toString());
    }

    @Test
    public void bindingAPhoneKeepsItOnTheAccount() throws Exception {
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        String code = sendCode(screen);
        enterCode(screen, code);

        AccountBackend.waitFor(screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MOBILE, UserManager.getInstance().getMobile());
        assertEquals(MOBILE, backend.routes().account(backend.user()).mobile);
    }
}
