/*
 * Stand-in for AESObfuscator of Google's licensing library (LVL, not served): AES encryption of the
 * values a policy keeps, with a key drawn from the app's salt, package name and device id, so that
 * they can't be read or moved to another device or app.
 */
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = { 16, 74, 71, -80, 32, 101, -47, 72, 117, -14, 0, -29, 70, 65, -12, 74 };
    private static final String HEADER = "com.google.android.vending.licensing.AESObfuscator-1|";

    private final Cipher mEncryptor;
    private final Cipher mDecryptor;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] key = factory.generateSecret(new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256)).getEncoded();
            SecretKeySpec secret = new SecretKeySpec(key, "AES");
            mEncryptor = Cipher.getInstance(CIPHER);
            mEncryptor.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(IV));
            mDecryptor = Cipher.getInstance(CIPHER);
            mDecryptor.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(IV));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** key names the value, so that one value can't be passed off as another. */
    public String obfuscate(String original, String key) {
        try {
            // A null original is encrypted as "null"; the LVL returns null for it.
            byte[] plain = (HEADER + key + original).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(mEncryptor.doFinal(plain), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** The original value, or null when obfuscated was not made here for this key. */
    public String unobfuscate(String obfuscated, String key) {
        try {
            String plain = new String(mDecryptor.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
            // A mismatch gives null here; the LVL throws ValidationException.
            return plain.startsWith(HEADER + key) ? plain.substring(HEADER.length() + key.length()) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
