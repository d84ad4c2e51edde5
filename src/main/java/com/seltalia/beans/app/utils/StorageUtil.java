/*
 * Finds the device's total storage size and returns it as a short string such as "64GB". Below API
 * 23 it adds up the volumes listed by a hidden StorageManager method. From API 23 it reads the
 * hidden volume objects and sizes them with the best API for the current level. If reflection
 * fails, it falls back to StatFs on external storage.
 */
package com.seltalia.beans.app.utils;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageUtil {
    @RequiresApi(Build.VERSION_CODES.O)
    public static long getTotalBytesForUuid(Context context, String uuid)  {
        // Returns -1 when any of the caught errors occurs. A null uuid selects the default
        // internal volume.
        long bytes = -1;
        try {
            UUID configUuid = uuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
            final StorageStatsManager storageStatsManager =
                    (StorageStatsManager) context.getSystemService(StorageStatsManager.class);

            bytes = storageStatsManager.getTotalBytes(configUuid);

        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String getTotalStorageSize(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        int sdk = Build.VERSION.SDK_INT;
        String total = "unknown";
        // Before API 23, the total space of every listed volume is summed and formatted in powers
        // of 1000.
        if (sdk < Build.VERSION_CODES.M) {

            try {
                Method method = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] storageVolumes = (StorageVolume[]) method.invoke(sm);
                long size = 0;
                if (storageVolumes != null) {
                    method = null;
                    for (int i = 0; i < storageVolumes.length; i++) {
                        StorageVolume storageVolume = storageVolumes[i];
                        if (method == null) {
                            // The getPathFile method is looked up once, on the first volume, and
                            // reused for the rest, which assumes every volume has the same class.
                            method = storageVolume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File file = (File) method.invoke(storageVolume);
                        size += file.getTotalSpace();
                    }
                }
                total = formatSize(size, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                total = getExternalStorageSize();
            }

        } else {
            //api level 23
            try {
                Method method = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> storageVolumes = (List<Object>) method.invoke(sm);
                long size = 0;
                for (int i = 0; i < storageVolumes.size(); i++) {
                    Object object = storageVolumes.get(i);
                    // Only volumes whose type field equals 1 are sized. total is overwritten for
                    // each match, so the last matching volume decides the result.
                    int type = object.getClass().getField("type").getInt(object);
                    Log.d("storage", "type: " + type);
                    if (type == 1) {
                        if (sdk >= Build.VERSION_CODES.O) {
                            String uuid = (String) object.getClass().getDeclaredMethod("getFsUuid").invoke(object);
                            size = getTotalBytesForUuid(context, uuid);
                        } else if (sdk >= Build.VERSION_CODES.N_MR1) {
                            method = StorageManager.class.getMethod("getPrimaryStorageSize");
                            size = (long) method.invoke(sm);
                        } else {
                            size = 0;
                        }
                        boolean isMounted = (boolean) object.getClass().getDeclaredMethod("isMountedReadable").invoke(object);
                        if (isMounted) {
                            File file = (File) object.getClass().getDeclaredMethod("getPath").invoke(object);
                            // The path's total space is only used when size is still 0. A -1 from
                            // getTotalBytesForUuid is kept and would be formatted as "-1B".
                            if (size == 0) size = file.getTotalSpace();
                        }
                        total = formatSize(size, 1000);
                    }
                }
            } catch (java.lang.SecurityException e) {
                Log.e("storage", "缺少权限：permission.PACKAGE_USAGE_STATS");
                total = "unknownWithNoPermission";
            } catch (Exception e) {
                e.printStackTrace();
                total = getExternalStorageSize();
            }

        }
        return total;
    }

    private static String[] UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};

    /**
     * The size is divided while it stays strictly above the divider, stopping at TB. For example,
     * 1,500,000,000 with 1000 passes through KB and MB and ends at 1.5 GB, which "%.0f" rounds to
     * "2GB". An input of exactly 1000 stays "1000B".
     */
    public static String formatSize(float size, float devider) {
        int unitIndex = 0;
        while (size > devider && unitIndex < 4) {
            size = size / devider;
            unitIndex++;
        }

        return String.format(Locale.getDefault(), "%.0f%s", size, UNITS[unitIndex]);
    }

    public static String getExternalStorageSize() {
        File externalStorage = Environment.getExternalStorageDirectory();
        String externalStoragePath = externalStorage.getPath();
        // The total is the block size times the block count, formatted in powers of 1024. For
        // example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, which is
        // about 3.81 GB and shows as "4GB".
        StatFs statFs = new StatFs(externalStoragePath);
        long nTotalBlocks = statFs.getBlockCount();

        long nBlocSize = statFs.getBlockSize();

        long nAvailableBlock = statFs.getAvailableBlocks();

        long nFreeBlock = statFs.getFreeBlocks();

        //格式 字串后添加B表示byte
        Log.d("storage", "=========");
        Log.d("storage", "total = " + StorageUtil.formatSize(nBlocSize * nTotalBlocks, 1024));
        Log.d("storage", "available = " + StorageUtil.formatSize(nAvailableBlock * nBlocSize, 1024));
        Log.d("storage", "free = " + StorageUtil.formatSize(nFreeBlock * nBlocSize, 1024));
        // Available and free space are only logged. The method returns the total size alone.
        return StorageUtil.formatSize(nBlocSize * nTotalBlocks, 1024);

    }
}
