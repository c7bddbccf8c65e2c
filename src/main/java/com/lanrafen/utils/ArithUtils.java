package com.lanrafen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic through BigDecimal, so 0.1 * 3 gives 0.3.
 */
public class ArithUtils {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * For a float factor such as a stored speed: its decimal form is used, so 0.7f * 10 gives 7
     * and not 6.99999988.
     */
    public static double mul(float v1, double v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. div(12, 10, 1) gives 1.2.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
