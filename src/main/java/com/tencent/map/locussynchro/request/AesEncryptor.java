package com.tencent.map.locussynchro.request;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a trace upload for the synchro service: AES/CBC/PKCS5Padding of the UTF-8 text, a
 * random 16-byte IV before the cipher text, all in Base64. The key (16, 24 or 32 bytes) is the one
 * this build shares with its synchro service; the system property locussynchro.aes.key sets another.
 */
public class AesEncryptor {

    private static final String KEY = System.getProperty("locussynchro.aes.key", "locus-synchro-16");

    public static String encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
