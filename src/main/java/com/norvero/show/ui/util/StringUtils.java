package com.norvero.show.ui.util;

import android.widget.EditText;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * Null, empty and blank all count as no input.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The field's text without surrounding spaces.
     */
    public static String getInput(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean checkMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
