/*
 * Symmetric AES encryption in CBC mode with PKCS5 padding, whose results travel as Base64 text.
 * The key is turned into a 16-byte AES key by toAesKey, and the IV is computed once when the class
 * loads. encrypt and decrypt share that key handling and IV, so text from encrypt(x, k) decodes
 * only with decrypt(..., k). buildKey assembles the key string that ApiFactory passes to its
 * request interceptor.
 */
package cc.ads;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import com.seltalia.beans.app.utils.LogUtil2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Takes 16 characters (index 8 up to 24) of the digest, which matches the 16-byte IV CBC
     * needs, provided each character encodes to one byte.
     */
    private static final String iv = TextUtil.digest("IV_SEED_PLACEHOLDER").substring(8, 24);

    public static String transformation = "AES/CBC/PKCS5Padding";

    /**
     * Base64-decodes, then decrypts with the same IV and the same key derivation as encrypt; any
     * failure (bad Base64, wrong key, bad padding) is logged and yields an empty string, not an
     * exception.
     */
    public static String decrypt(String content, String pwd) {
        String randomStr = "";
        try {
            BASE64Decoder decoder = new BASE64Decoder();
            byte[] contentBuf = decoder.decodeBuffer(content);
            SecretKeySpec secretKeySpec = toAesKey(pwd);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] result = cipher.doFinal(contentBuf);
            randomStr = new String(result, "UTF-8");
        } catch (Exception e) {
            LogUtil2.logTagged("CRYPTO", "aes解密失败");
        }
        return randomStr;
    }

    /**
     * Returns Base64 of the ciphertext, or an empty string if anything throws; a null content
     * fails at getBytes and lands in that path.
     */
    public static String encrypt(String content, String pwd) {
        String output = "";
        try {
            SecretKeySpec secretKeySpec = toAesKey(pwd);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] inputBytes = content.getBytes("UTF-8");
            byte[] outputBytes = cipher.doFinal(inputBytes);
            BASE64Encoder encoder = new BASE64Encoder();
            output = encoder.encode(outputBytes);
        } catch (Exception e) {
            LogUtil2.logTagged("CRYPTO", "aes加密失败");
        }
        return output;
    }

    /**
     * Appends the numbers 1 through len with no separator, so len 6 gives "123456"; len 0 or less
     * gives an empty string.
     */
    private static String buildSequence(int len) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 1; i <= len; i++) {
            stringBuffer.append(i);
        }
        return stringBuffer.toString();
    }

    public static String buildKey() {
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(AesCrypto.prefix());
        keyBuffer.append(AesCrypto.suffix());
        keyBuffer.append(AesCrypto.buildSequence(6));
        return keyBuffer.toString();
    }

    //高级加密标准(Advanced Encryption Standard) ,仅支持128位、192位、256位3种规格
    private static SecretKeySpec toAesKey(String key) throws Exception {
        // Copies at most the first 16 key bytes, so a key of any length yields a 128-bit key;
        // shorter keys leave the remaining bytes at zero.
        byte[] secretKeysLen16 = new byte[16];
        byte[] secrets = key.getBytes();
        for (int i = 0; i < secrets.length; i++) {
            if (i >= 16) {
                break;
            }
            secretKeysLen16[i] = secrets[i];
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeysLen16, "AES");
        return secretKeySpec;
    }

    private static String prefix() {
        return "KEY_PREFIX_PLACEHOLDER";
    }

    private static String suffix() {
        return "KEY_SUFFIX_PLACEHOLDER";
    }


}
