/*
 * Formats epoch milliseconds with a date pattern in the default locale. A new SimpleDateFormat is
 * built per call, so callers share no formatter state.
 */
package com.dradevel.sdk.milusdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";

    public static String formatData(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
