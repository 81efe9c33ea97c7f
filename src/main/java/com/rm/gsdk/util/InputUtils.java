/*
 * Restricts an EditText to Chinese characters and tests whether a string is an 11-digit number
 * starting with 1.
 */
package com.rm.gsdk.util;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {

    public static void setEditTextFilters(EditText editText, int maxLength) {
        // The range U+4E00 to U+9FA5 covers common CJK ideographs. The length filter is added only
        // when maxLength is positive.
        InputFilter[] arrFilter = new InputFilter[] { new RegexInputFilter("[\\u4E00-\\u9FA5]+") };
        if (maxLength > 0) {
            arrFilter = new InputFilter[] { new RegexInputFilter("[\\u4E00-\\u9FA5]+"),
                    new InputFilter.LengthFilter(maxLength) };
        }

        // 不使用全屏输入界面
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setFilters(arrFilter);
    }

    /**
     * 是否是手机号码
     */
    public static boolean isPhoneNumber(String mobiles) {
        boolean flag = false;
        try {
            // The whole string must match: a leading 1 and ten more digits. A null input throws
            // inside the try and yields false.
            Pattern p = Pattern.compile("[1]\\d{10}");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Throwable e) {
        }
        return flag;
    }


}
