/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, keyed by the UTF-8 bytes
 * of KEY and IV. Ciphertext is carried as Base64 text, so the output of encrypt is what decrypt
 * expects. Neither method throws; each returns a fallback string instead.
 */
package app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
  
  /**
   * KEY must encode to 16, 24 or 32 bytes and IV to exactly 16, or init throws and both methods
   * return their fallback.
   */
  public static String KEY = "AES_KEY_16_BYTES";
  public static String IV = "AES_IV__16_BYTES";

  public static String decrypt(String encodedText) {
    try {
      SecretKeySpec key = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV.getBytes("UTF-8")));
      byte[] temp = cipher.doFinal(Base64.decode(encodedText,Base64.DEFAULT));
      String rt = new String(temp, "UTF-8");
      return rt;
    } catch (Exception e) {
      // Any failure, such as bad Base64, a wrong key or bad padding, yields the literal string
      // error.
      return "error";
    }
  }

  public static String encrypt(String text) {
    try {
      SecretKeySpec key = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes("UTF-8")));
      
      byte[] result = cipher.doFinal(text.getBytes("UTF-8"));
      String retText = Base64.encodeToString(result,Base64.DEFAULT);
      return retText;
    } catch (Exception e) {
      e.printStackTrace();
      // On failure the input text is returned unchanged.
      return text;
    }
  }
}
