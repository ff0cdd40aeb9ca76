package com.frank.www.base_library.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input rules checked before a form is sent.
 */
public class PatternUtils {

    /** 8 to 20 characters without spaces, holding at least one letter and one digit. */
    private static final Pattern QUAVOVEX_PWD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{8,20}$");
    /** 6 to 20 characters without spaces, holding at least one letter and one digit. */
    private static final Pattern LOGIN_PWD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");
    /** 2 to 20 letters, digits, underscores or CJK characters. */
    private static final Pattern TRADER_NAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}$");
    private static final Pattern POSITIVE_INT = Pattern.compile("^\\d+$");
    /** Anything but letters, digits, CJK characters and spaces. */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^A-Za-z0-9\\u4e00-\\u9fa5\\s]");

    /** The login password rule of the exchange account. */
    public static boolean isCorrectLoginPwdQuavovex(String pwd) {
        return pwd != null && QUAVOVEX_PWD.matcher(pwd).matches();
    }

    /** The asset (fund) password follows the login password rule. */
    public static boolean isCorrectAssetsPwdQuavovex(String pwd) {
        return isCorrectLoginPwdQuavovex(pwd);
    }

    /** The login password of a trader account. */
    public static boolean isCorrectLoginPwd(String pwd) {
        return pwd != null && LOGIN_PWD.matcher(pwd).matches();
    }

    public static boolean isCorrectTraderName(String name) {
        return name != null && TRADER_NAME.matcher(name).matches();
    }

    /** Only digits ("012345" counts: verification codes may start with 0). */
    public static boolean isPositiveInt(String text) {
        return text != null && POSITIVE_INT.matcher(text).matches();
    }

    public static boolean hasSpecialChar(String text) {
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    /** Drops trailing zeros of the fraction and a dot left alone: "1.500" gives "1.5", "2.00" gives "2". */
    public static String subZeroAndDot(String number) {
        if (TextUtils.isEmpty(number) || number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
