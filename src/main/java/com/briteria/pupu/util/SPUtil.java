/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. init must receive a
 * Context before any read or write, because every getter and setter goes through getSp. Only the
 * "userWord" entry is sealed on write and opened on read, using an AES/GCM key held in the Android
 * Keystore under the same alias, so callers pass and receive plain text. The first-time flags read
 * true until their setters write false.
 */
package com.briteria.pupu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * @Title: SharedPreferences工具类
 */
public class SPUtil {

    private static SPUtil instance;
    /**
     * Set by init and shared by every call; while it is null, getSp logs and returns null.
     */
    private static Context context;
    private static final String SP_VALUE_NAME = "PUPU";
    private static final String SP_FIRST_USER = "firstUser";//首次进入大神
    private static final String SP_DRAFTS_KEY = "drafts";//草稿
    private static final String SP_FIRST_COLLECT = "firstCollect";//首次收藏
    public static final String SP_FIRST_LOGIN = "firstLogin";//首次登录
    private static final String SP_USER_WORD = "userWord";//登录密码：只存密文，密钥在 Android Keystore 中，同名


    public static void init(Context contex) {
        context = contex;
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                instance = new SPUtil();
            }
        }
        return instance;
    }

    /**
     * 获取保存对象
     */
    private SharedPreferences getSp() {
        try {
            // MODE_PRIVATE limits the file to this app.
            return context.getSharedPreferences(SP_VALUE_NAME, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            Log.e("SPUtil", "context is null,please init first");
            return null;
        }
    }

    public void putString(String key, String value) {
        // Only the password key is sealed. When encrypt returns null, putString with a null value
        // removes the entry, so an earlier value is not left behind.
        if (SP_USER_WORD.equals(key) && value != null) {
            value = encrypt(value);
        }
        getSp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        String value = getSp().getString(key, "");
        // An empty or missing password skips decryption and comes back as "".
        return SP_USER_WORD.equals(key) && !value.isEmpty() ? decrypt(value) : value;
    }

    /**
     * The saved password is kept as AES/GCM cipher text (IV first, Base64) under a key that stays in the Android
     * Keystore; below Android 6, which has no Keystore AES keys, and when the Keystore fails, none is kept.
     */
    private static String encrypt(String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, userWordKey());
            // The Keystore cipher chooses a fresh IV on each call; it is stored ahead of the
            // cipher text because decrypt needs it back.
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            // Example: an 8-byte password gives 8 bytes plus a 16-byte tag, 36 bytes once the
            // 12-byte IV is added, and 48 Base64 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "" where the cipher text can't be opened (none kept, another key, or a password an older version kept in plain
     * text): the user logs in again.
     */
    private static String decrypt(String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read as the IV and a 128-bit tag is expected; a different key
            // or altered bytes make doFinal throw, which ends as "".
            cipher.init(Cipher.DECRYPT_MODE, userWordKey(), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKey userWordKey() throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        // The key is created once, on first use, and reused after that. Without the alias, no
        // stored password can be opened.
        if (store.containsAlias(SP_USER_WORD)) {
            return (SecretKey) store.getKey(SP_USER_WORD, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(SP_USER_WORD, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }


    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // Returns -1 for a missing key; getBoolean returns false in the same case.
        return getSp().getInt(key, -1);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();

    }

    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }


    public void setFirstUser() {
        putBoolean(SP_FIRST_USER, false);
    }

    public boolean isFirstUser() {
        // Defaults to true, so a new install counts as a first use until setFirstUser writes
        // false; the collect flag works the same way.
        return getSp().getBoolean(SP_FIRST_USER, true);
    }

    public void setSpFirstCollect() {
        putBoolean(SP_FIRST_COLLECT, false);
    }

    public boolean isFristCollect() {
        return getSp().getBoolean(SP_FIRST_COLLECT, true);
    }

}
