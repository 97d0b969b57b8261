/*
 * Static input checks built on Pattern.matches. Each one must match the whole string, not a
 * substring.
 */
package com.dortavo.easyscore.client.register;

import java.util.regex.Pattern;

/**
 * 正则验证
 * Pattern：进行正则验证的类
 */

public class RegularUtil {
    /**
     * 手机号验证
     */
    public static boolean checkNumberWithRegex(String num) {
        // Accepts exactly eleven digits starting with 1: "13800000000" passes, while "1380000000"
        // (ten digits) fails.
        String regex = "^1[\\d]{10}";       // 手机号
        return Pattern.matches(regex, num);
    }

    /**
     * 姓名验证,不能输入特殊字符
     */
    public static boolean checkNameWithRegex(String str) {
        String regex = "^[A-Za-z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 乱码验证
     */
    public static boolean checkGarbledWithRegex(String str) {
        String regex = "^[^&?？￥#<>'\\\"\\\\|+%\\\\\\\\\\s]*$";
        return Pattern.matches(regex, str);
    }

    /**
     * 验证密码长度（6-16位）
     */
    public static boolean checkLengthWithRegex(String str) {
        // "abc12" fails because it has five characters; "abc123" passes.
        String regex = "^[0-9A-Za-z]{6,16}$";
        return Pattern.matches(regex, str);
    }

    /**
     * 验证是否为单个空白字符
     */
    public static boolean checkSpaceWithRegex(String str) {
        // True only for a string that is exactly one whitespace character.
        String regex = "\\s";
        return Pattern.matches(regex, str);
    }
}
