/*
 * A SharedPreferences singleton that passes every key through AesCrypto before reading or writing.
 * String values are encrypted as well, but boolean values are stored as plain booleans under
 * encrypted keys. The Context passed on the first call fixes the preferences file, and later
 * Contexts are ignored.
 */
package com.seltalia.beans.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.ads.AesCrypto;

public class SecurePrefs {
    private static String PREF_NAME = "wenshu_beans";
    private static SharedPreferences prefs;
    private static SecurePrefs instance;
    private static Context context;

    public static SecurePrefs getInstance(Context context) {
        if (instance == null) {
            SecurePrefs.context = context;
            instance = new SecurePrefs();
            prefs = SecurePrefs.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    private SecurePrefs() {

    }

    private String decrypt(String key) {
        // Encryption and decryption both use the same fixed key string, so data written by
        // putString can only be read back through this class.
        return AesCrypto.decrypt(key, "YOUR_PREFS_CIPHER_KEY");
    }


    private String encrypt(String key) {
        return AesCrypto.encrypt(key, "YOUR_PREFS_CIPHER_KEY");
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A stored entry can only be found again if encrypt returns the same output for the same
        // key every time, because the encrypted key is the name of the entry.
        return prefs.getBoolean(encrypt(key), defValue);
    }

    public String getString(String key) {
        // A missing key gives an empty string, which is still passed through decrypt, so what
        // comes back for an absent value depends on what AesCrypto returns for empty input.
        return decrypt(prefs.getString(encrypt(key), ""));
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(encrypt(key), value);
        edit.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(encrypt(key), encrypt(value));
        edit.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(encrypt(key));
        edit.commit();
    }
}
