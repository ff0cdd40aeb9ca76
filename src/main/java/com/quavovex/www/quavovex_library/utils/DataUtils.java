package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.lang.math.NumberUtils;

public class DataUtils {

    private static final String DEFOULT_VALUE = "--";

    /**
     * 格式化数据.
     *
     * @param value --
     * @param mew   --
     * @return
     */
    public static String formatDouble(String value, int mew) {

        return new BigDecimal(value).setScale(mew, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 小数点操作,向下取整.
     *
     * @param value --
     * @param mew   --
     * @return --
     */
    public static String downDouble(String value, int mew) {
        BigDecimal b = new BigDecimal(value);
        return b.setScale(mew, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 小数点操作,向上取整.
     *
     * @param value --
     * @param mew   --
     * @return 字符串--
     */
    public static String upDoubleString(String value, int mew) {

        if ("--".equals(value)) {
            return "";

        }
        BigDecimal b = new BigDecimal(value);
        return b.setScale(mew, BigDecimal.ROUND_UP).toPlainString();
    }

    /**
     * 小数点操作，向上取整.
     * @param value --
     * @param mew  --
     * @return --
     */
    public static double upDouble(double value,int mew) {
        double pow = Math.pow(10.0, mew);
        // Adding 0.5 before round pushes values up, but an exact value also rises one step, e.g.
        // upDouble(1.2,1) = 1.3.
        return Math.round(value * pow + 0.5) / pow;
    }
    /**
     * 小数点操作,向上取整.
     *
     * @param value --
     * @param mew   --
     * @return
     */
    public static String upDouble(String value, int mew) {

        if ("--".equals(value)) {
            return "";

        }
        BigDecimal b = new BigDecimal(value);
        return b.setScale(mew, BigDecimal.ROUND_UP).toPlainString();
    }

    /**
     * 获取价格并精确显示.
     *
     * @param value --
     * @param mew   --
     * @return
     */
    public static String getPrice(String value, int mew) {


        BigDecimal b = new BigDecimal(value);
        return b.setScale(mew, BigDecimal.ROUND_DOWN).toPlainString();

    }

    /**
     * 浮点数加法.
     *
     * @param d1 --
     * @param d2 --
     * @return
     */
    public static double add(double d1, String d2) {
        // valueOf goes through the double's shortest string, so 0.1 stays 0.1 rather than its
        // exact binary expansion.
        BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(d1));
        BigDecimal b2 = new BigDecimal(d2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 浮点数加法.
     *
     * @param d1 --
     * @param d2 --
     * @return
     */
    public static double add(double d1, double d2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(d1));
        BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 浮点数减法.
     *
     * @param d1 --
     * @param d2 --
     * @return
     */
    public static double sub(double d1, double d2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(d1));
        BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 浮点数乘法.
     *
     * @param d1 --
     * @param d2 --
     * @return
     */
    public static String multi(String d1, String d2) {
        try {

            BigDecimal b1 = new BigDecimal(d1);
            BigDecimal b2 = new BigDecimal(d2);

            return b1.multiply(b2).toPlainString();

        } catch (Exception e) {

        }

        return "--";
    }

    /**
     * 浮点数除法.
     *
     * @param d1     --
     * @param d2     --
     * @param length --
     * @return
     */
    public static double div(double d1, double d2, int length) {
        // The BigDecimal(double) constructor keeps the full binary expansion, unlike add and sub.
        // The int argument here is a rounding mode, not a scale, so the result keeps d1's scale.
        BigDecimal b1 = new BigDecimal(Double.valueOf(d1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(d2));
        return b1.divide(b2, length).doubleValue();
    }

    /**
     * formatThousand.
     *
     * @param value                 --
     * @param maximumFractionDigits --
     * @param isRoundHalfUpStyle    true 四舍五入 -false 取数
     * @return --
     */
    public static String formatThousand(String value, int maximumFractionDigits, boolean isRoundHalfUpStyle) {
        try {
            double value1 = new BigDecimal(value).doubleValue();
            return formatThousand(value1, maximumFractionDigits, isRoundHalfUpStyle);
        } catch (Exception ignored) {

        }
        // Unparsable input comes back unchanged, and null becomes "".
        return TextUtils.isEmpty(value) ? "" : value;

    }

    /**
     * formatThousandDown
     *
     * @param value                 --
     * @param maximumFractionDigits --
     * @return --
     */
    public static String formatThousandDown(String value, int maximumFractionDigits) {
        if (!NumberUtils.isNumber(value)) {
            return value;
        }
        DecimalFormat decimalFormat = NumberFormatUtils.createDecimalFormat();
        decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(Double.parseDouble(value));
    }


    /**
     * @param value                 --
     * @param maximumFractionDigits --
     * @param isRoundHalfUpStyle    --
     * @return --
     */
    public static String formatNoZero(String value, int maximumFractionDigits, boolean isRoundHalfUpStyle) {
        try {
            // Uses the input's own decimal count when it is below the maximum, so "1.5" with max 4
            // stays "1.5" rather than "1.5000".
            if (value.contains(".")) {
                int index = value.indexOf(".");

                String tail = value.substring(index + 1);
                if (tail.length() > maximumFractionDigits) {
                } else {
                    maximumFractionDigits = tail.length();
                }

            }
            return new BigDecimal(value).setScale(maximumFractionDigits, isRoundHalfUpStyle ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).toPlainString();

        } catch (Exception ignored) {

        }
        return TextUtils.isEmpty(value) ? "" : value;

    }


    /**
     * formatThousand
     *
     * @param contractPrice         --
     * @param maximumFractionDigits --
     * @param isRoundHalfUpStyle    --
     * @return --
     */
    public static String formatThousand(double contractPrice, int maximumFractionDigits, boolean isRoundHalfUpStyle) {

        DecimalFormat decimalFormat = new DecimalFormat();
        //小数部分最多保留的位数
        decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        //整数部分每隔三位用逗号分隔
        decimalFormat.setGroupingSize(3);

        //默认保留maximumFractionDigits位小数, 按照小数位截取
        decimalFormat.setRoundingMode(isRoundHalfUpStyle ? RoundingMode.HALF_UP : RoundingMode.FLOOR);

        decimalFormat.setDecimalFormatSymbols(NumberFormatUtils.getDefaultDecimalFormatSymbols());

        //根据设置的位及格式化需求, 把double数据格式化成字符串形式
        String num = decimalFormat.format(contractPrice);

        return num;

    }


    /**
     * formatThousandNoZero
     *
     * @param value                 --
     * @param maximumFractionDigits --
     * @param isRoundHalfUpStyle    --
     * @return --
     */
    public static String formatThousandNoZero(String value, int maximumFractionDigits, boolean isRoundHalfUpStyle) {
        try {
            int selePoint = maximumFractionDigits;
            if (value.contains(".")) {
                int index = value.indexOf(".");

                String tail = value.substring(index + 1);
                if (tail.length() > maximumFractionDigits) {
                } else {
                    selePoint = tail.length();
                }

            }

            // The value passes through a double, so inputs with more than about 15 to 17
            // significant digits lose precision.
            double value1 = new BigDecimal(value).doubleValue();
            return formatThousand(value1, selePoint, isRoundHalfUpStyle);
        } catch (Exception ignored) {

        }
        return TextUtils.isEmpty(value) ? "" : value;

    }

    /**
     * 获取double的值.
     *
     * @param value 数值
     * @param scale --
     * @return --
     */
    public static String getDoubleString(double value, int scale) {
        try {
            // Rounds away from zero, then strips zeros, e.g. 1.2301 at scale 2 gives "1.24".
            String val = BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
            return val;
        } catch (Exception ignored) {

        }
        return "--";
    }

    /**
     * @param value --
     * @param scale --
     * @return --
     */
    public static String getDoubleString(String value, int scale) {

        if ("--".equals(value)) return "--";

        if (TextUtils.isEmpty(value)) return "--";

        try {
            String val = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
            return val;
        } catch (Exception ignored) {

        }
        return "--";
    }

    /**
     * 获取值的位数.
     *
     * @param value --
     * @return --
     */
    public static int getValueDigit(double value) {

        // Fewer decimals for larger magnitudes. Negative values count as below 1 and get 8.
        if (value < 1) {
            return 8;
        }
        if (value < 10) {
            return 6;
        }
        if (value < 100) {
            return 4;
        }
        if (value < 1000) {
            return 3;
        }
        if (value < 10000) {
            return 2;
        }
        if (value < 100000) {
            return 1;
        }
        return 0;
    }

    public static int getNumberDigit(String value) {
        try {
            return getValueDigit(new BigDecimal(value).doubleValue());
        } catch (Exception ignored) {

        }
        return 8;
    }

    public static String getBillFeeFormat(String value) {

        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // compareTo ignores scale, so "0.000" is shown as "0".
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                value = "0";
            }
        } catch (Exception ignored) {

        }
        return value;

    }

    public static String formatNoZero(BigDecimal s, int newScale) {
        return s.setScale(newScale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();

    }
}
