/* Small working replacement for the "Decoder" BASE64 jar (Decoder.BASE64Encoder), which no registry serves. */
package Decoder;

import android.util.Base64;

/**
 * Base64 encoder writing lines of at most 76 characters, each full line ending in a newline.
 */
public class BASE64Encoder {

    private static final int LINE_LENGTH = 76;

    public String encode(byte[] data) {
        String plain = Base64.encodeToString(data, Base64.NO_WRAP);
        StringBuilder out = new StringBuilder(plain.length() + plain.length() / LINE_LENGTH + 1);
        for (int start = 0; start < plain.length(); start += LINE_LENGTH) {
            int end = Math.min(plain.length(), start + LINE_LENGTH);
            out.append(plain, start, end);
            if (end - start == LINE_LENGTH) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
