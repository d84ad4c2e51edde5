/* Stand-in for APM Insight (com.apm.insight; these are the minified names the app calls), which no registry serves: plain, no network. */
package com.apm.insight.l;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Plain file helpers: read a file, delete a file or folder, write text to a file. */
public class i {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String x(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    public static boolean q(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                q(child);
            }
        }
        return file.delete();
    }

    public static void i(File file, String text, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(text.getBytes(UTF8));
        } finally {
            out.close();
        }
    }
}
