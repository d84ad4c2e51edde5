package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * 应用包工具。
 */
public final class PackageUtil {

    /**
     * 应用 dex 中以 packagePrefix 开头的全部类名；读取失败时返回空列表。
     */
    public static List<String> getClassNames(Context context, String packagePrefix) {
        List<String> classNames = new ArrayList<>();
        try {
            // A failure to open the file leaves the list empty instead of throwing.
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                // This is a plain prefix match, so "com.a" also matches "com.ab".
                if (name.startsWith(packagePrefix)) {
                    classNames.add(name);
                }
            }
        } catch (Exception e) {
            LogUtil.error("TZSDK_PackageUtil_getClassNames", String.valueOf(e), false);
        }
        return classNames;
    }

    /**
     * 签名证书的 MD5（十六进制小写）；读取失败时返回空串。
     */
    public static String getPackageSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 安装包大小（字节）。
     */
    public static long getPackageSize(Context context) {
        // File.length() gives 0 when the file does not exist.
        return new File(context.getPackageCodePath()).length();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 only check that the package exists. NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
