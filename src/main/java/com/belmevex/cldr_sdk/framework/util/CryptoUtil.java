package com.belmevex.cldr_sdk.framework.util;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CryptoUtil {

    private static final String AES_CBC_ALG = "AES/CBC/PKCS5Padding";
    private static final String AES_ALG = "AES";

    private static final String HMACSHA1_ALG = "HmacSHA1";

    private static final int DEFAULT_AES_KEYSIZE = 128;
    private static final int DEFAULT_IVSIZE = 16;
    private static final int DEFAULT_HMACSHA1_KEYSIZE = 160;

    // One shared generator for every IV.
    private static SecureRandom random = secureRandom();

    /**
     * Decrypts some byte array.
     *
     * @param iv      The initialisation vector.
     * @param aesKey  The key.
     * @param message The encrypted byte array.
     * @return A UTF-8 encoded string if the message decrypts properly.
     */
    public static String aesDecrypt(byte[] message, byte[] aesKey, byte[] iv) {
        // Padding is checked by doFinal; a wrong key or IV usually throws instead of returning
        // garbage text.
        byte[] result = aes(message, aesKey, iv, Cipher.DECRYPT_MODE);
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * Decrypts some byte array.
     *
     * @param aesKey  The key.
     * @param message The encrypted byte array.
     * @return A UTF-8 encoded string if the message decrypts properly.
     */
    public static String aesDecrypt(byte[] message, byte[] aesKey) {
        byte[] result = aes(message, aesKey, Cipher.DECRYPT_MODE);
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * Encrypts some byte array.
     *
     * @param iv        The initialisation vector.
     * @param aesKey    The key.
     * @param plaintext The byte array.
     * @return The encrypted byte array.
     */
    public static byte[] aesEncrypt(byte[] plaintext, byte[] aesKey, byte[] iv) {
        return aes(plaintext, aesKey, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * Encrypts some byte array
     *
     * @param aesKey    The key.
     * @param plaintext The byte array.
     * @return The encrypted byte array.
     */
    public static byte[] aesEncrypt(byte[] plaintext, byte[] aesKey) {
        return aes(plaintext, aesKey, Cipher.ENCRYPT_MODE);
    }

    /**
     * Generate a 128-bit key for AES.
     */
    public static byte[] generateAesKey() {
        return generateAesKey(DEFAULT_AES_KEYSIZE);
    }

    /**
     * Generate a 160-bit key for HMACSHA1.
     */
    public static byte[] generateHmacSha1Key() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(HMACSHA1_ALG);
            keyGen.init(DEFAULT_HMACSHA1_KEYSIZE);
            return keyGen.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw unchecked(e);
        }
    }

    /**
     * Generate a 16 byte IV initialisation vector.
     */
    public static byte[] generateIV() {
        byte[] ivBytes = new byte[DEFAULT_IVSIZE];
        random.nextBytes(ivBytes);
        return ivBytes;
    }

    /**
     * Computes the HMAC SHA-1 digest of the bytes.
     */
    public static byte[] hmacSha1(byte[] message, byte[] key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, HMACSHA1_ALG);
            Mac mac = Mac.getInstance(HMACSHA1_ALG);
            mac.init(signingKey);
            return mac.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw unchecked(e);
        }
    }

    /**
     * Check if HMAC SHA-1 is valid.
     */
    public static boolean isMacValid(byte[] originalAuth, byte[] auth, byte[] authKey) {
        // Recomputes the MAC over auth and compares it to originalAuth; a null originalAuth always
        // yields false.
        byte[] ownauth = hmacSha1(auth, authKey);
        // MessageDigest.isEqual compares every byte, so timing does not depend on where the two
        // digests diverge.
        return originalAuth != null && MessageDigest.isEqual(originalAuth, ownauth);
    }

    // Prefers SHA1PRNG and falls back to the platform default when that provider is absent.
    public static SecureRandom secureRandom() {
        try {
            return SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }

    /**
     * Translates the checked exception to a runtime exception.
     */
    public static RuntimeException unchecked(@Nullable Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        // Reached for checked exceptions and for null, which gets wrapped as well.
        throw new UncheckedException(throwable);
    }

    // CBC with PKCS5 padding: the key must be 16, 24 or 32 bytes and the IV exactly 16, or init
    // throws and unchecked rethrows it as a runtime exception.
    private static byte[] aes(byte[] message, byte[] aesKey, byte[] iv, int encryptMode) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey, AES_ALG);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(AES_CBC_ALG);
            cipher.init(encryptMode, key, ivSpec);
            return cipher.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw unchecked(e);
        }
    }

    // With no mode given, "AES" uses the provider default, commonly ECB with PKCS5 padding and no
    // IV; its output is not interchangeable with the CBC overloads.
    private static byte[] aes(byte[] message, byte[] aesKey, int encryptMode) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey, AES_ALG);
            Cipher cipher = Cipher.getInstance(AES_ALG);
            cipher.init(encryptMode, key);
            return cipher.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw unchecked(e);
        }
    }

    /**
     * Generates an AES key of keySize
     */
    public static byte[] generateAesKey(int keySize) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(AES_ALG);
            keyGen.init(keySize);
            return keyGen.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw unchecked(e);
        }
    }
}
