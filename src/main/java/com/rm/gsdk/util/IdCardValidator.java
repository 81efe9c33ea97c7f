/*
 * Validates an 18-character identity number in three steps. The first 17 characters must be
 * digits. Characters 6 to 13 must form a real yyyyMMdd date after MIN_DATE and before now. The
 * last character must equal a check code derived from a weighted sum. A birthday that fails to
 * parse yields false rather than an exception.
 */
package com.rm.gsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardValidator {
    public final static String[] CHECK_CODES = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };

    public final static String[] WEIGHTS = { "7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5",
            "8", "4", "2" };
    private static final Date MIN_DATE = new Date(-2209017600000L);

    /**
     * Multiplies each digit value (char minus '0') by its weight and indexes CHECK_CODES by the
     * sum mod 11; a sum of 189 gives index 2, which is "X".
     */
    private static String computeCheckCode(CharSequence chars) {
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (chars.charAt(i) - 48) * Integer.parseInt(WEIGHTS[i]);
        return CHECK_CODES[(sum % 11)];
    }

    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    private static Date parseBirthday(String id) {
        try {
            return new Date(createDateFormat().parse(getBirthdayText(id)).getTime());
        } catch (Exception e) {
            throw new RuntimeException("身份证的出生日期无效");
        }
    }

    private static String getBirthdayText(String id) {
        return id.substring(6, 14);
    }

    public static boolean isValidIdNumber(String id) {
        id = id.trim();

        if (id.length() != 18)
            return false;
        for (int i = 0; i < 17; i++) {
            char ch = id.charAt(i);
            if (ch < '0')
                return false;
            if (ch > '9')
                return false;
        }
        try {
            Date birthday = parseBirthday(id);
            if (birthday == null)
                return false;
            if (!birthday.before(new Date()))
                return false;
            if (!birthday.after(MIN_DATE))
                return false;
            String text = getBirthdayText(id);
            // Lenient parsing turns 20230230 into 2 March; reformatting gives 20230302, which
            // differs, so impossible dates are rejected.
            if (!text.equals(createDateFormat().format(birthday)))
                return false;
        } catch (Exception e) {
            return false;
        }

        // The check code is compared as a string, so a lowercase x fails where "X" is expected.
        if (!computeCheckCode(id).equals(String.valueOf(id.charAt(17)))) {
            return false;
        }
        return true;
    }

}
