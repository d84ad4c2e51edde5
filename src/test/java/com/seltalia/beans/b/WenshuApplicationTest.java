package com.seltalia.beans.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.b.ui.activitys.AboutusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application's start: third-party SDKs start only once the user has agreed to the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class WenshuApplicationTest {

    @Test
    public void thirdPartiesStartOnlyAfterConsent() {
        WenshuApplication app = (WenshuApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // The setup checked below runs only in the main process.
        assertTrue(WenshuApplication.isMainProcess(app));
        // a fresh install: onCreate ran, the consent flag is unset, so the task SDK was not initialised
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("obrevel_sdk_appId", null));

        // as the splash does once the user agrees
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", false);
        // Called directly, because onCreate did not start the SDKs without consent.
        app.initThirdParty();
        shadowOf(Looper.getMainLooper()).idle();

        // The task SDK stores its app id in the default preferences when it is initialised.
        assertEquals("YOUR_OBREVEL_APP_ID",
                PreferenceManager.getDefaultSharedPreferences(app).getString("obrevel_sdk_appId", null));
        // the OAID reported by the device-id SDK is kept for the requests that send it
        assertTrue(WenshuApplication.OAID.matches("[0-9a-f-]{36}"));
    }

    @Test
    public void exitBroadcastClosesTheOpenScreens() {
        // setup() takes the screen to resumed, so it is open when the broadcast goes out.
        AboutusActivity screen = Robolectric.buildActivity(AboutusActivity.class).setup().get();

        ((WenshuApplication) RuntimeEnvironment.getApplication()).sendExitBroadcast();
        // The broadcast is delivered on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
    }
}
