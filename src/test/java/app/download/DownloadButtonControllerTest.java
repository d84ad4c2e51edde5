package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.seltalia.beans.server.ObrevelBackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A tap on a task's download button downloads its APK in ranged blocks from the task SDK's backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonControllerTest {
    private final ObrevelBackendStandIn backend = new ObrevelBackendStandIn();

    @Before
    public void startServer() throws Exception {
        backend.start();
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    @Test
    public void clickDownloadsTheApk() throws Exception {
        ObrevelSdkManager.init(RuntimeEnvironment.getApplication(), "test-app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = backend.baseUrl() + "apk/com.example.demo.apk";
        DownloadTask task = DownloadManager2.createTask(new DownloadTaskBean("t1", "Demo", "com.example.demo", url), "qget");
        TextView button = new TextView(activity);
        DownloadButtonController controller = new DownloadButtonController(task, button, new ProgressBar(activity), "qget");

        controller.onClick(button);

        long deadline = System.currentTimeMillis() + 10000;
        while (task.state != DownloadTask.STATE_DOWNLOADED && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(DownloadTask.STATE_DOWNLOADED, task.state);
        assertEquals(100, task.progress);
        assertArrayEquals(backend.apk, Files.readAllBytes(Paths.get(task.filePath)));
    }
}
