/*
 * Computes MD5 digests as uppercase hex. md5Hex encodes the string with the platform default
 * charset, digest hashes the bytes, and toHex turns each byte into two characters, giving 32 in
 * all.
 */
package com.rm.gsdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Hex(String data) {
        return md5HexOfBytes(data.getBytes());
    }

    private static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        int size = data.length;
        if (size <= 0) {
            return null;
        }
        final int N = size << 1;
        char[] hexChars = new char[N];
        int i, k;
        for (i = 0, k = 0; i < size; i++) {
            // The byte is sign-extended before shifting, and masking with 0x0F keeps just the
            // nibble, so 0xAB gives 'A' then 'B'.
            hexChars[k++] = HEX_DIGITS[(data[i] >>> 4) & 0x0F];
            hexChars[k++] = HEX_DIGITS[data[i] & 0x0F];
        }
        return new String(hexChars);
    }

    private static byte[] digest(byte[] data, String algorithm) {
        // Empty input returns null rather than the digest of no data, so md5Hex("") is null.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] md5Digest(byte[] data) {
        return digest(data, "MD5");
    }

    public static String md5HexOfBytes(byte[] data) {
        return toHex(md5Digest(data));
    }
}
