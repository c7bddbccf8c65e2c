package com.lanrafen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic. */
public class ArithUtils {

    /** A float factor counts by its decimal form: 0.7f * 10 gives 7, not 6.99999988. */
    public static double mul(float v1, double v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 / v2 rounded half up to scale decimals. */
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
