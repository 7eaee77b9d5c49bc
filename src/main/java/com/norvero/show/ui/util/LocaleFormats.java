/*
 * Formats amounts for display, scaling large values into hundred-million or ten-thousand units
 * through string resources.
 */
package com.norvero.show.ui.util;

import android.content.Context;

import com.ku6.client.ui.R;

public class LocaleFormats {
    /**
     * A non-numeric or null string makes parseLong throw, and the input is returned as is.
     */
    public static String formatMoney(Context ctx, String s) {
        try {
            long money = Long.parseLong(s);
            return formatMoney(ctx, money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return s;
        }
    }

    public static String formatMoney(Context ctx, long s) {
        String resultString;

        // Integer division picks the unit: 250000000 gives 2.5 hundred-million, 15000 gives 1.5
        // ten-thousand, and 9999 or any negative value prints as is.
        if (s / 100000000 > 0) {
            double money = (double) s / 100000000;
            resultString = ctx.getString(R.string.currency_hundred_million, money);
        } else if (s / 10000 > 0) {
            double money = (double) s / 10000;
            resultString = ctx.getString(R.string.currency_ten_thousand, money);
        } else {
            resultString = String.valueOf(s);
        }

        return resultString;
    }
}
