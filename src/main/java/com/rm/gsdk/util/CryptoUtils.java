/*
 * Encrypts text with DES in ECB mode and returns it Base64-encoded; any failure is thrown to the
 * caller.
 */
package com.rm.gsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密: the result is Base64 text made by Base64Encoder.
 */
public class CryptoUtils {

    /**
     * @param data 明文
     * @param key  8 个字符的密钥
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        // PKCS5 padding rounds up to 8 bytes: 5 bytes of input give 8, and exactly 8 give 16.
        return Base64Encoder.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }
}
