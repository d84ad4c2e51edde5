/*
 * Uploads a task's screenshots. Each image is first re-encoded as WEBP into the app's external
 * cache dir, then posted as multipart with the task and game fields to /app/channel/pTaskUpload.
 * The outcome comes back as a Bundle holding ISSUCCESS and msg. The compressed copies are deleted
 * only after a successful upload.
 */
package app.screenshot.task;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;
import app.imageload.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务图片上传
 */
public class ImageUploadHelper {

    /**
     * Keeps the input keys in order through a LinkedHashMap and swaps each path for its compressed
     * copy. The file name joins the path digest and the last-modified time: digest ab12 and time
     * 1234 give ab12_1234.webp. An unchanged file therefore always maps to the same cache name.
     */
    public static Map<String, String> compressImages(Map<String, String> images) {
        Map<String, String> compressedMap = new LinkedHashMap<>();

        for (Map.Entry<String, String> entry :
                images.entrySet()) {
            String pathDigest = AppHelper.digest(entry.getValue(),
                    false);
            String fileName = pathDigest
                    +"_"
                    +new File(entry.getValue()).lastModified();
            AppHelper.log(fileName);
            compressedMap.put(entry.getKey(),
                    compressImage(entry.getValue(),
                            ((AppConfig) AppHelper.instance).application.getExternalCacheDir().toString(),
                            fileName));
        }

        return compressedMap;
    }

    // Falls back to the original path when compression fails
    private static String compressImage(String imagePath, String outputDir, String fileName) {
        // Decodes with 1500 and 820 passed to the loader. A null bitmap makes compress throw,
        // which lands in the catch and returns the original path.
        Bitmap bitmap = ImageLoader.decodeBitmap(imagePath, 1500, 820, false);
        File compressedFile = new File(outputDir, fileName + ".webp");
        if (compressedFile.exists()) {
            compressedFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(compressedFile);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 85, fos);
            fos.flush();
            fos.close();
            AppHelper.log(imagePath + " "+compressedFile.length()+"   "+bitmap.getByteCount()+"  "+bitmap.getWidth()+"*"+bitmap.getHeight());
            return compressedFile.getPath();
        } catch (Exception e) {
        }
        return imagePath;
    }

    public static void deleteCompressedFiles(Map<String, String> compressedMap) {
        for (Map.Entry<String, String> entry :
                compressedMap.entrySet()) {
            File file = new File(entry.getValue());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public Bundle uploadTaskWithImages(String taskId, int subTaskId, Map<String, String> images, String gameAccount, String gameId, String orderNumber, String mobile) {
        Bundle responseBundle = new Bundle();

        Map<String, String> compressedImages = compressImages(images);

        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("sub_task_main_id", subTaskId + "");
        params.put("gameAccount", gameAccount);
        params.put("gameID", gameId);
        params.put("gameOrderNumber", orderNumber);
        params.put("mobile", mobile);

        // The file parts are the paths returned by compressImages, so any image whose compression
        // failed is sent as its original.
        JSONObject response = AppHelper.postMultipart(AppHelper.getBaseUrl() + "/app/channel/pTaskUpload", params, compressedImages);

        // The default text (upload timed out, check that the network speed is normal) stays when
        // the response is null. On success msg still holds it, so callers must check ISSUCCESS
        // first.
        String message = "上传超时,请确认网速正常";
        if (response != null && "200".equals(response.optString("code"))) {
            responseBundle.putBoolean("ISSUCCESS", true);

            deleteCompressedFiles(compressedImages);
        } else if (response != null) {
            message = response.optString("msg");
        }

        responseBundle.putString("msg", message);
        return responseBundle;
    }
}
