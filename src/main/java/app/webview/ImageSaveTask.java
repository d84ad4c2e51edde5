/*
 * Saves a web image to the public DCIM folder on an executor thread that JsBridge.saveImgInterface
 * starts. The image loader is found by reflection, so if it is absent or fails, the bitmap stays
 * null and only a failure toast appears. A loaded bitmap is written as a JPEG, but only after a
 * canonical-path check that the target sits inside DCIM. After that, a media-scanner broadcast is
 * sent for the file.
 */
package app.webview;

import app.core.AppConfig;
import app.core.AppHelper;

import app.util.ScreenUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ImageSaveTask implements Runnable {

    public final String imageUrl;
    public final String fileName;

    @Override
    public void run() {
        AppHelper.showToast("下载图片中", 1);
        Bitmap bitmap = null;
        try {
            // Only the class name links this code to the image loader, so a missing class or
            // method becomes an exception that the catch below swallows.
            final Class<?> aClass = Class.forName("com.ff.imgloader.ImageLoader");
            final Object ins = aClass.getMethod("getInstance").invoke(null);
            final Method loadImageFromDiskThenInternet = aClass.getDeclaredMethod("loadImageFromDiskThenInternet",
                String.class, int.class, int.class, boolean.class);
            // The screen width in pixels is passed for both int size arguments; the result is used
            // only if it is a Bitmap.
            final Object o = loadImageFromDiskThenInternet
                .invoke(ins, imageUrl, ScreenUtils.getInstance().getDisplayMetrics().widthPixels,
                    ScreenUtils.getInstance().getDisplayMetrics().widthPixels, false);
            // The instanceof test already rejects null.
            if (o != null && o instanceof Bitmap) {
                bitmap = (Bitmap) o;
            }
        } catch (Exception e) {
            // image loader missing or failed; bitmap stays null
        }

        if (bitmap != null) {
            File mFile = null;
            FileOutputStream fileOutputStream = null;
            try {
                mFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    fileName);
                final File directory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The file name comes from the page, so a name such as "../x.jpg" resolves to the
                // parent of DCIM, fails this check and is never written.
                if (!isInsideDirectory(directory, mFile)) {
                    AppHelper.showToast("路径有误，无法保存", 1);
                    return;
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // An existing file with the same name is deleted first, so a save replaces it.
                if (mFile.exists()) {
                    mFile.delete();
                }
                fileOutputStream = new FileOutputStream(mFile);
                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                AppHelper.showToast("图片已保存在:" + mFile.getPath(), 1);
                ((AppConfig) AppHelper.instance).application.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));
            } catch (Exception e) {
                AppHelper.showToast("路径有误，无法保存", 1);
            } finally {
                // Close errors are ignored, because the success toast has already been shown by
                // this point.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception ignored) {
                }

            }
        } else {
            AppHelper.showToast("保存图片失败", 1);
        }

    }

    public ImageSaveTask(JsBridge jsBridge, String imageUrl, String fileName) {
        this.imageUrl = imageUrl;
        this.fileName = fileName;
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * added so that a sibling such as DCIM2/x.jpg does not pass as a prefix match of DCIM.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base + File.separator);
    }
}
