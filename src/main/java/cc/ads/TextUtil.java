package cc.ads;

import java.security.MessageDigest;

public class TextUtil {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex characters, e.g. for the request's sign and check.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not expected to happen.
            throw new RuntimeException(e);
        }
    }
}
