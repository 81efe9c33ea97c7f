package com.rm.gsdk.util;

/**
 * This class contains a static method to be used to encode strings using base64 encoding.
 *
 */
public class Base64Encoder {

    private static final char[] ALPHABET = new char[64];
    static {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                          "abcdefghijklmnopqrstuvwxyz" +
                          "0123456789+/";
        alphabet.getChars(0, ALPHABET.length, ALPHABET, 0);
    }

    /**
     * Returns the Base64 string representation of the given {@code data}.
     */
    public static String encode(byte[] data) {
        int length = data.length;
        // This is only the starting capacity; the buffer grows as needed.
        StringBuffer sb = new StringBuffer(data.length * 3 / 2);
        int index = 0;
        int modulus = 0;
        // encode 3 bytes at a time, appending 4 characters for each set
        for (; modulus <= length - 3; modulus += 3) {
            // Masking with 0xff keeps negative bytes from sign-extending into the higher bits of
            // the 24-bit group.
            int bitmap = ((data[modulus] & 0xff) << 16)
                       | ((data[modulus + 1] & 0xff) << 8)
                       | (data[modulus + 2] & 0xff);

            sb.append(ALPHABET[(bitmap >> 18) & 0x3f]);
            sb.append(ALPHABET[(bitmap >> 12) & 0x3f]);
            sb.append(ALPHABET[(bitmap >> 6) & 0x3f]);
            sb.append(ALPHABET[bitmap & 0x3f]);
            index += 4;
            // A space goes after every 60 characters, which is 15 groups or 45 input bytes.
            if (index >= 60) {
                index = 0;
                sb.append(" ");
            }
        }

        // This is now the count of leftover bytes, 0 to 2. For example, 7 bytes leave 1 after two
        // full groups.
        modulus = length - modulus;

        if (modulus == 2) {
            // Two leftover bytes give 16 bits. That makes three characters and one '=' of padding.
            int bitmap = ((data[length - 2] & 0xff) << 16)
                       | ((data[length - 1] & 0xff) << 8);

            sb.append(ALPHABET[(bitmap >> 18) & 0x3f]);
            sb.append(ALPHABET[(bitmap >> 12) & 0x3f]);
            sb.append(ALPHABET[(bitmap >> 6) & 0x3f]);

            // this is padding
            sb.append("=");
        } else if (modulus == 1) {
            // One leftover byte gives two characters and "==" of padding. Empty input returns "".
            int bitmap = (data[length - 1] & 0xff) << 16;
            sb.append(ALPHABET[(bitmap >> 18) & 0x3f]);
            sb.append(ALPHABET[(bitmap >> 12) & 0x3f]);

            // this is padding
            sb.append("==");
        }

        return sb.toString();
    }

}
