package com.norvero.show.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Snippet {

    public enum ErrorIDCard {
        LEGAL,
        /** Neither 15 nor 18 characters. */
        WRONG_LENGTH,
        /** A non-digit where digits belong; only the last of 18 may be X. */
        WRONG_FORMAT,
        /** The birth date is not a real date, or lies in the future. */
        WRONG_BIRTHDAY,
        /** The 18th character does not match the ISO 7064 MOD 11-2 check of the first 17. */
        WRONG_CHECK_CODE
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Checks a resident identity card number: 18 characters (birth date yyyyMMdd at 6-13 and a
     * check character at the end), or the old 15 digits (birth date yyMMdd in the 1900s at 6-11).
     */
    public static ErrorIDCard checkIDNumber(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return ErrorIDCard.WRONG_LENGTH;
        }
        String upper = id.toUpperCase(Locale.US);
        String birthday;
        if (upper.length() == 15) {
            if (!upper.matches("\\d{15}")) {
                return ErrorIDCard.WRONG_FORMAT;
            }
            birthday = "19" + upper.substring(6, 12);
        } else {
            if (!upper.matches("\\d{17}[\\dX]")) {
                return ErrorIDCard.WRONG_FORMAT;
            }
            birthday = upper.substring(6, 14);
        }
        if (!isPastDate(birthday)) {
            return ErrorIDCard.WRONG_BIRTHDAY;
        }
        if (upper.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (upper.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != upper.charAt(17)) {
                return ErrorIDCard.WRONG_CHECK_CODE;
            }
        }
        return ErrorIDCard.LEGAL;
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
