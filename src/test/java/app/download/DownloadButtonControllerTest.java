package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * A tap on a task's download button downloads its APK in ranged blocks from the stand-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonControllerTest {
    private HttpServer server;
    private final byte[] apk = new byte[100_003];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/demo.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = apk.length - 1;
            if (range != null) {
                String[] parts = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(parts[0]);
                if (!parts[1].isEmpty()) {
                    to = Integer.parseInt(parts[1]);
                }
            }
            byte[] body = Arrays.copyOfRange(apk, from, to + 1);
            exchange.sendResponseHeaders(range != null ? 206 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } catch (Exception ignored) {
                // the length probe closes early
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void clickDownloadsTheApk() throws Exception {
        ObrevelSdkManager.init(RuntimeEnvironment.getApplication(), "test-app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/demo.apk";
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
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(task.filePath)));
    }
}
