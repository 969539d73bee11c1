/*
 * Formats amounts for display; DecimalFormat rounds half-even by default, so "2.25" gives "2.2".
 */
package com.dradevel.sdk.milusdk.net;

import java.text.DecimalFormat;

public class StringUtil {
    /**
     * An amount with at most one decimal place, without a trailing ".0": "100.00" gives "100",
     * "99.50" gives "99.5". A value that is not a number throws.
     */
    public static String getSingleDouble1(String value) {
        return new DecimalFormat("0.#").format(Double.parseDouble(value));
    }
}
