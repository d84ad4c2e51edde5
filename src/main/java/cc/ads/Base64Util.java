/*
 * Converts between byte arrays and Base64 text using the standard 64-character alphabet with '='
 * padding. encode packs each 3 bytes into a 24-bit int and emits four 6-bit indexes into ALPHABET,
 * adding a space after every 15 groups. decode hands the string to decodeTo, which skips
 * whitespace before each 4-character group and maps characters back through decodeChar. No state
 * is kept between calls.
 */
package cc.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {

    /** 数据转码表 */
    private final static char ALPHABET[] =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * 返回给定字符的BASE64数值
     * 
     * @param c
     *            要查找的字符
     * @return 字符所对应的数值
     * @exception RuntimeException
     *                当出现非法的字符时转出
     */
    private static int decodeChar(char c) {
        // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61 by offsetting from each
        // range's first code point; for example 'c' gives 99 - 97 + 26 = 28.
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }
        if (c >= 'a' && c <= 'z') {
            return (c - 97) + 26;
        }
        if (c >= '0' && c <= '9') {
            return ((c - 48) + 26) + 26;
        }
        switch (c) {
            case '+':
                return 62;

            case '/':
                return 63;

            // Padding decodes as zero bits so a padded group still forms a full 24-bit value;
            // decodeTo stops writing bytes where the padding starts.
            case '=':
                return 0;
        }
        // Any other character, including whitespace inside a group, aborts decoding with an
        // unchecked exception.
        throw new RuntimeException((new StringBuilder()).append("unexpected code: ").append(c)
            .toString());
    }

    /**
     * 将BASE64字符串恢复为二进制数据
     * 
     * @param s
     *            BASE64编码的字符串
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
        int len = s.length();
        for (int ctr = 0; ctr < len; ctr = ctr + 4) {
            // Whitespace and control characters are skipped only where a group would start, so the
            // spaces encode inserts are accepted but whitespace inside a group is not.
            while ((ctr < len) && (s.charAt(ctr) <= (char) 32)) {
                ctr++;
            }
            if (ctr == len) {
                break;
            }

            // Reads four characters unconditionally, so a final group shorter than four characters
            // throws StringIndexOutOfBoundsException.
            int i = (decodeChar(s.charAt(ctr)) << 18)
                + (decodeChar(s.charAt(ctr + 1)) << 12)
                + (decodeChar(s.charAt(ctr + 2)) << 6)
                + decodeChar(s.charAt(ctr + 3));

            out.write((i >> 16) & 0xff);
            // A '=' in the third position means the group held one byte, and in the fourth
            // position two bytes; e.g. '/w==' gives 63<<18 + 48<<12 = 0xFF0000, written as the
            // single byte 0xFF.
            if (s.charAt(ctr + 2) == '=') {
                break;
            }
            out.write((i >> 8) & 0xff);
            if (s.charAt(ctr + 3) == '=') {
                break;
            }
            out.write(i & 0xff);
        }
    }

    /**
     * 将BASE64字符串恢复为二进制数据
     * 
     * @param sBase64
     *            BASE64 编码的字符串
     * @return 二进制数据的字节数组
     */
    public static byte[] decode(String sBase64) {

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            decodeTo(sBase64, bOut);
        } catch (IOException ex) {
            // The checked exception is rethrown unchecked so callers need no try block.
            throw new RuntimeException();
        }
        byte[] bytes = bOut.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes already copied are
            // returned either way.
            bOut.close();
        } catch (IOException io) {
            System.err.println("Error while decoding BASE64: " + io.toString());
        }
        return bytes;

    }

    /**
     * 将二进制数据编码为BASE64字符串
     * 
     * @param binaryData
     *            二进制数据
     * @return BASE64字符串
     */
    public static String encode(byte[] binaryData) {

        StringBuffer sb = new StringBuffer(binaryData.length * 3 / 2);
        // Last index where a full 3-byte group still fits; for inputs shorter than 3 bytes it is
        // negative and the loop is skipped.
        int len = binaryData.length - 3;
        int i = 0;
        int groups = 0; // a space is appended after every 15 groups
        int d;
        while (i <= len) {
            d = (binaryData[i] & 0xff) << 16;
            d |= (binaryData[i + 1] & 0xff) << 8;
            d |= binaryData[i + 2] & 0xff;
            sb.append(ALPHABET[(d >> 18) & 0x3f]);
            sb.append(ALPHABET[(d >> 12) & 0x3f]);
            sb.append(ALPHABET[(d >> 6) & 0x3f]);
            sb.append(ALPHABET[d & 0x3f]);
            i += 3;
            // groups runs 0 to 14 before the test, so a space follows every 15th group (60
            // characters); data ending exactly on such a group yields a trailing space.
            if (groups++ >= 14) {
                groups = 0;
                sb.append(" ");
            }
        }

        // After the loop 0, 1 or 2 bytes remain; an empty array matches neither branch and returns
        // an empty string.
        if (i == (binaryData.length - 2)) {
            d = (binaryData[i] & 0xff) << 16;
            d |= (binaryData[++i] & 0xff) << 8;
            sb.append(ALPHABET[(d >> 18) & 0x3f]);
            sb.append(ALPHABET[(d >> 12) & 0x3f]);
            sb.append(ALPHABET[(d >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == (binaryData.length - 1)) {
            // One leftover byte gives two characters plus '=='; e.g. 0xFF gives d = 0xFF0000,
            // indexes 63 and 48, and the text '/w=='.
            d = (binaryData[i] & 0xff) << 16;
            sb.append(ALPHABET[(d >> 18) & 0x3f]);
            sb.append(ALPHABET[(d >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();

    }

}
