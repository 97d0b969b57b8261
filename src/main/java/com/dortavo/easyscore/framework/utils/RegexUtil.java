/*
 * Checks strings against precompiled patterns for positive decimals, negative decimals and signed
 * integers.
 */
package com.dortavo.easyscore.framework.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    //验证正小数
    private final static Pattern PositivePattern = Pattern.compile("^[0-9]\\d*\\.\\d*|0\\.\\d*[0-9]\\d*$");
    public static boolean isPositiveDecimal(String orginal) {
        if (orginal == null || "".equals(orginal.trim())) {
            return false;
        }
        Matcher isNum = PositivePattern.matcher(orginal);
        return isNum.matches();
    }

    //验证负小数
    private final static Pattern NegativePattern = Pattern.compile("^-[0-9]\\d*\\.\\d*|-0\\.\\d*[0-9]\\d*$");
    public static boolean isNegativeDecimal(String orginal) {
        if (orginal == null || "".equals(orginal.trim())) {
            return false;
        }
        Matcher isNum = NegativePattern.matcher(orginal);
        return isNum.matches();
    }

    //验证正整数或负整数
    private final static Pattern NumericPattern = Pattern.compile("^-?[0-9]\\d*$");
    /**
     * Unlike the two checks above, there is no null or blank guard, so callers must pass a
     * non-null string; "-12" passes and "1.0" fails.
     */
    public static boolean isNumeric(String orginal) {
        Matcher isNum = NumericPattern.matcher(orginal);
        return isNum.matches();
    }
}
