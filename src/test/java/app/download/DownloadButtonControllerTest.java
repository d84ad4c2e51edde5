package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.ObrevelStandInCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A tap on a task's download button downloads its APK in ranged blocks from the task SDK's backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonControllerTest extends ObrevelStandInCase {
    @Test
    public void clickDownloadsTheApk() throws Exception {
        Activity activity = host;
        String url = backend.baseUrl() + "apk/com.example.demo.apk";
        DownloadTask task = DownloadManager2.createTask(new DownloadTaskBean("t1", "Demo", "com.example.demo", url), "qget");
        TextView button = new TextView(activity);
        DownloadButtonController controller = new DownloadButtonController(task, button, new ProgressBar(activity), "qget");

        controller.onClick(button);

        waitFor("downloaded", () -> task.state == DownloadTask.STATE_DOWNLOADED);
        assertEquals(100, task.progress);
        assertArrayEquals(backend.apk, Files.readAllBytes(Paths.get(task.filePath)));
    }
}
