/*
 * Renders a string as a square black-and-white QR code bitmap using the ZXing encoder. The encoded
 * matrix is copied pixel by pixel into an RGB_565 bitmap, which is then passed through
 * scaleBitmap.
 */
package com.seltalia.beans.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * description：二维码生成工具类
 */
public class QrCodeUtil {

    /**
     * 生成二维码
     *
     * @param url 二维码的内容
     * @param size 二维码的宽高
     */
    public static Bitmap createQrCode(String url, int size) {
        // Stays null when encoding throws WriterException, so callers must handle a null bitmap.
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            //编码纠错等级和二维码边框大小
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            // A margin of 0 leaves no quiet zone around the code, so the modules run right to the
            // bitmap edges.
            hashtable.put(EncodeHintType.MARGIN, 0);
            // 创建二维码
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, size, size, hashtable);

            // 建立像素数组
            int[] pixelArray = new int[size * size];
            // The pixel array is laid out row by row, so the module at (x, y) is stored at index y
            // * size + x.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixelArray[y * size + x] = 0xff000000;
                    } else {
                        pixelArray[y * size + x] = 0xffffffff;
                    }
                }
            }

            // 创建位图
            Bitmap qrCodeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            qrCodeBitmap.setPixels(pixelArray, 0, size, 0, 0, size, size);
            // scaleBitmap is called with the same size, so the result keeps size-by-size
            // dimensions. The intermediate bitmap is recycled afterwards to free its pixel memory.
            bitmap = scaleBitmap(qrCodeBitmap, size, size);

            //回收资源
            qrCodeBitmap.recycle();

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 缩放二维码
     *
     * @param origin 需要缩放的图片文件
     * @param newWidth  新宽
     * @param newHeight 新高
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // The scale factor on each axis is the ratio of the new size to the current size. For
        // example, 200 to 400 gives 2.0, and passing true to createBitmap turns on filtering while
        // it scales.
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }
}
