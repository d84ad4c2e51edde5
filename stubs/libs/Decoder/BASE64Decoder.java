/* Small working replacement for the "Decoder" BASE64 jar (Decoder.BASE64Decoder), which no registry serves. */
package Decoder;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 decoder; line breaks and other whitespace in the input are ignored.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text.replaceAll("\\s", ""), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
