package com.valvavan.nybtc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for display. Text that is not a number is returned as it is.
 */
public class MathUtils {

    /** A reading with at most two decimals and no trailing zeros: "23.50" gives "23.5". */
    public static String formatData3(String value) {
        try {
            BigDecimal d = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /** An amount with two decimals: "100" gives "100.00". */
    public static String formatData4(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }
}
