package com.obrevel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.seltalia.beans.app.manager.StatisticsManager;
import com.seltalia.beans.server.ObrevelBackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The task SDK's screens against its backend stand-in: the host inits the SDK as the app does at
 * start (StatisticsManager) and launches it as JumpActivityUtils does; each screen then starts
 * from the intent the previous one started.
 */
public abstract class ObrevelStandInCase {
    protected ObrevelBackendStandIn backend;
    protected Activity host;

    @Before
    public void startBackend() throws Exception {
        backend = new ObrevelBackendStandIn();
        backend.start();
        System.setProperty("obrevel.base.url", backend.baseUrl());
        System.setProperty("obrevel.static.url", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so the SDK's checks pass without a prompt the test
        // cannot answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatisticsManager.INSTANCE.init(app);
        // FileProvider keeps the roots of the first test's files dir in a static cache
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A bare Activity plays the host. next() reads the intents it starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("obrevel.base.url");
        System.clearProperty("obrevel.static.url");
    }

    /** Starts the activity of the next intent the given screen started. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // Started intents are consumed in order, so each can be read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The failure names the expected screen when nothing, or a different screen, was started.
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the SDK as the app does and taps the home list's task at this position; returns the screen it opened. */
    protected <T extends Activity> T openHomeTask(int position, Class<T> type) throws InterruptedException {
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        // The home list holds exactly two items, so position must be 0 or 1.
        waitFor("home loaded", () -> home.recyclerView.getAdapter().getItemCount() == 2);
        home.recyclerView.measure(0, 0);
        // The list is laid out by hand so its holders exist to be tapped.
        home.recyclerView.layout(0, 0, 1080, 1920);
        home.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(home, type);
    }

    /** Opens the home list's screenshot task, loaded. */
    protected ScreenshotTaskDetailsActivity openScreenshotTask() throws InterruptedException {
        ScreenshotTaskDetailsActivity detail = openHomeTask(1, ScreenshotTaskDetailsActivity.class);
        // The button shows this text only once the task has loaded.
        waitFor("task loaded", () -> "立即开始任务".equals(detail.downloadButton.getText().toString()));
        return detail;
    }

    /** Idles the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s. The looper is idled once before the first check so work already
        // posted runs.
        long deadline = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps the picker view and answers the gallery's request with a small image (as a file or a content URI). */
    protected static void pickImage(Activity activity, View picker, boolean asContent) throws Exception {
        picker.performClick();
        // This throws if the tap started no activity for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same image bytes back both the file and the content URI.
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png);
        }
        Uri uri = Uri.fromFile(image);
        // A content URI is served by the shadow resolver, which exercises reading through
        // ContentResolver instead of a file path.
        if (asContent) {
            uri = Uri.parse("content://media/picked/shot.png");
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png));
        }
        // This answers as the gallery would, with RESULT_OK and the URI as data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
